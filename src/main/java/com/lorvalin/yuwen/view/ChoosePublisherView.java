/*
 * Lists publisher names in a ListView and passes the id of the tapped PressRecord to an
 * OnPublisherClickListener. Callers set the list with setInfoList and then call bindAdapter, which
 * builds an adapter that reads the publisherInfos field on each call. selectFirst simulates a tap
 * on row 0, so the listener gets the first publisher's id the same way a real tap would deliver
 * it.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.book.PressDao.PressRecord;

import java.util.List;

public class ChoosePublisherView extends LinearLayout implements AdapterView.OnItemClickListener {
    private ListView publisherList;
    private PublisherAdapter adapter;
    private List<PressRecord> publisherInfos;
    /**
     * Kept so the adapter can inflate row views without looking the inflater up again.
     */
    private LayoutInflater inflater;
    private OnPublisherClickListener listener;

    private Context context;

    public ChoosePublisherView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ChoosePublisherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void initViews() {
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.configure_publisher_choose_view, this);
        publisherList = (ListView) view.findViewById(R.id.configure_publisher_list);
        // A null divider removes the lines between rows.
        publisherList.setDivider(null);
        publisherList.setOnItemClickListener(this);
    }

    // **MUST CALL IT, IF THE DATA-SET HAS BEEN CHANGED**//
    public void bindAdapter() {
        if (publisherInfos == null) {
            return;
        }
        // A new adapter on each call, reading the current publisherInfos list.
        this.adapter = new PublisherAdapter();
        publisherList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void clearPublishers() {
        if (this.publisherInfos == null) {
            return;
        }
        // Empties the caller's list in place. When the list is non-null, bindAdapter must already
        // have run, since adapter is used here without a check.
        this.publisherInfos.removeAll(this.publisherInfos);
        adapter.notifyDataSetChanged();
    }

    public void selectFirst() {
        // Sends position 0 through onItemClick. The ListView itself stands in for the row view and
        // its id for the row id; onItemClick uses neither.
        publisherList.performItemClick(publisherList, 0, publisherList.getId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (publisherInfos == null) {
            return;
        }
        // The listener gets the record's id, not the row position.
        int press = publisherInfos.get(position).id;
        listener.onPublisherClick(press);
    }

    /**
     * Only stores the reference; bindAdapter must follow for the rows to change.
     */
    public void setInfoList(List<PressRecord> itemList) {
        this.publisherInfos = itemList;
    }

    private class PublisherAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return publisherInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return publisherInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            PublisherViewHolder holder;
            if (convertView == null) {
                holder = new PublisherViewHolder();
                // Each new row is inflated without a parent; later rows reuse the holder stored in
                // the view's tag.
                view = inflater.inflate(R.layout.configure_publisher_item_view, null);
                holder.nameView = (TextView) view.findViewById(R.id.publisher_item_tv);
                view.setTag(holder);
            } else {
                holder = (PublisherViewHolder) convertView.getTag();
            }

            // The bounds check leaves a recycled row's old text in place if the list shrank before
            // the redraw.
            if (publisherInfos != null && position < publisherInfos.size()) {
                PressRecord info = publisherInfos.get(position);
                holder.nameView.setText(info.name);
            }
            return view;
        }
    }

    public void setOnPublisherClickListener(OnPublisherClickListener l) {
        this.listener = l;
    }

    public interface OnPublisherClickListener {
        public void onPublisherClick(int id);
    }

    static private class PublisherViewHolder {
        TextView nameView;
    }
}
