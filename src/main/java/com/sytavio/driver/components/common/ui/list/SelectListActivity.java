/*
 * Shows one level of a chained pick list and returns the choice to the caller. The Option in the
 * intent carries the type, the title, a default id, the item picked on the previous level and an
 * optional next Option; ListLoader fills the adapter through showItems. Tapping an item either
 * starts another SelectListActivity for the next Option, with the item as its param, or finishes
 * with that item. When a deeper level returns OK, its result intent is passed up with this level's
 * item added, so the first caller receives every level's choice in one intent.
 */
package com.sytavio.driver.components.common.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sytavio.driver.common.bean.IListItem;

import adapter.CityAdapter;
import base.BaseTitleActivity;
import app.binding.ListViewBinding;
import app.util.LogUtils;

import java.io.Serializable;
import java.util.List;

public class SelectListActivity extends BaseTitleActivity {
    private ListViewBinding binding;
    private CityAdapter adapter;
    private Option option;
    /**
     * Position of the last tapped row; finishWithResult reads the item at this index.
     */
    private int selectedIndex;

    private void initList() {
        adapter = new CityAdapter(this);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;

                // next belongs to the Option read from this activity's intent, so setParam fills
                // it in before it is serialized into the child's intent.
                Option next = option.getNext();
                if (next != null) {
                    IListItem listItem = (IListItem) adapter.getItem(position);
                    next.setParam(listItem);
                    // Uses request code 0; the child's OK result comes back through
                    // onActivityResult.
                    start(SelectListActivity.this, next, 0);
                } else {
                    finishWithResult(null);
                }
            }
        });
    }

    public static void start(Activity activity, Option option, int requestCode) {
        if (activity == null) return;
        if (option == null) return;

        Intent intent = new Intent(activity, SelectListActivity.class);
        intent.putExtra("option", option);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * With null, the tapped item is stored under this level's type key. With a child's intent,
     * this level's item is added under "next" and the intent is passed on. For example, picking a
     * province and then a city returns the city under the second level's type and the province
     * under "next".
     */
    private void finishWithResult(Intent now) {
        if (now == null) {
            now = new Intent();
            IListItem current = (IListItem) adapter.getItem(selectedIndex);
            now.putExtra(option.getType(), current);
        } else {
            IListItem current = (IListItem) adapter.getItem(selectedIndex);
            now.putExtra("next", current);
        }
        setResult(Activity.RESULT_OK, now);
        finish();
    }

    void showItems(List data) {
        // Data arriving before initList has created the adapter is dropped.
        if (adapter != null) {
            adapter.addItems(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child leaves this level open so the user can pick again.
        if (resultCode == Activity.RESULT_OK) {
            finishWithResult(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        option = (Option) intent.getSerializableExtra("option");
        // Without an Option nothing can be loaded, so the screen closes at once.
        if (option == null) {
            LogUtils.logError("Missing param!");
            finish();
            return;
        }

        setTitle(option.getTitle());
        initList();
        // initList has to run first, because showItems drops data while the adapter is null, and
        // local_type with a param calls showItems synchronously.
        ListLoader.loadByType(option.getType(), option.getParam(), this, option.getDefaultId());
    }

    /**
     * 加载器参数
     */
    public static class Option implements Serializable {
        private static final long serialVersionUID = 3597219890367269134L;

        /**
         * Chooses the loader in ListLoader.loadByType and is also the result key for the final
         * pick.
         */
        private String type;
        /**
         * Set by the previous level from the item the user tapped there.
         */
        private IListItem param;
        /**
         * Option for the following level; null makes the current level the last one.
         */
        private Option next;
        private String title;
        /**
         * Passed to ListLoader as the adcode to mark as selected among the cities.
         */
        private String defaultId;

        public String getDefaultId() {
            return defaultId;
        }

        public Option getNext() {
            return next;
        }

        public IListItem getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setDefaultId(String defaultId) {
            this.defaultId = defaultId;
        }

        public void setNext(Option next) {
            this.next = next;
        }

        public void setParam(IListItem param) {
            this.param = param;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
