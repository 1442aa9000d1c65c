/*
 * Holds the fields shared by serializable tracking log records, and fastjson's @JSONField writes
 * each field under a fixed JSON key. The tags form a ten-slot list of strings that is created on
 * the first addTagN call, and each addTagN overwrites one slot by its position. The timestamp
 * defaults to the creation time in milliseconds, while code and rt start at zero.
 */
package com.alibaba.security.common.track.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackLog implements Serializable {

  @JSONField(name = "tags")
  private List<String> tags;

  @JSONField(name = "verifyToken")
  private String verifyToken;

  @JSONField(name = "code")
  private int code = 0;

  @JSONField(name = "ts")
  private long ts = System.currentTimeMillis();

  @JSONField(name = "rt")
  private long rt = 0;

  /**
   * Creates the list only when it is null and fills all ten slots with empty strings, because
   * List.set can only replace an existing index. A list given to setTags is kept as it is, so
   * addTagN on that list needs at least N entries.
   */
  private void initTags(){
    if (tags == null) {
      tags = new ArrayList<String>(10);
      tags.addAll(Arrays.asList("", "", "", "", "", "", "", "", "", ""));
    }
  }

  /**
   * Each addTagN replaces slot N-1, so addTag1 writes index 0 and addTag10 writes index 9, and
   * calling one twice keeps only the last value.
   */
  public void addTag1(String tag) {
    initTags();
    tags.set(0, tag);
  }

  public void addTag10(String tag) {
    initTags();
    tags.set(9, tag);
  }

  public void addTag2(String tag) {
    initTags();
    tags.set(1, tag);
  }

  public void addTag3(String tag) {
    initTags();
    tags.set(2, tag);
  }

  public void addTag4(String tag) {
    initTags();
    tags.set(3, tag);
  }

  public void addTag5(String tag) {
    initTags();
    tags.set(4, tag);
  }

  public void addTag6(String tag) {
    initTags();
    tags.set(5, tag);
  }

  public void addTag7(String tag) {
    initTags();
    tags.set(6, tag);
  }

  public void addTag8(String tag) {
    initTags();
    tags.set(7, tag);
  }

  public void addTag9(String tag) {
    initTags();
    tags.set(8, tag);
  }

  public int getCode() {
    return code;
  }

  public long getRt() {
    return rt;
  }

  public List<String> getTags() {
    return tags;
  }

  public long getTs() {
    return ts;
  }

  public String getVerifyToken() {
    return verifyToken;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setRt(long rt) {
    this.rt = rt;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  public void setTs(long ts) {
    this.ts = ts;
  }

  public void setVerifyToken(String verifyToken) {
    this.verifyToken = verifyToken;
  }
}
