/*
 * Extends Packet with the counts of drivers dealt and needed and the list of tasks in the packet;
 * Gson fills the inherited Packet keys and these three keys from the same JSON object.
 */
package com.sytavio.driver.components.norbero.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PacketDetail extends Packet {
    private static final long serialVersionUID = -6720457803817627465L;
    @SerializedName("deal_driver_count")
    private int dealDriverCount;
    @SerializedName("need_driver_count")
    private int needDriverCount;
    /**
     * Null when task_list is absent, not an empty list.
     */
    @SerializedName("task_list")
    private List<Task> taskList;

    public int getDealDriverCount() {
        return dealDriverCount;
    }

    public int getNeedDriverCount() {
        return needDriverCount;
    }

    public List<Task> getTaskList() {
        return taskList;
    }

    public void setDealDriverCount(int dealDriverCount) {
        this.dealDriverCount = dealDriverCount;
    }

    public void setNeedDriverCount(int needDriverCount) {
        this.needDriverCount = needDriverCount;
    }

    public void setTaskList(List<Task> taskList) {
        this.taskList = taskList;
    }
}
