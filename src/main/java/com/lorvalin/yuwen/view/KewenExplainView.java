/*
 * Shows one explanation record in a ViewFlipper. Child 0 holds a TextView for the record's own
 * text, and child 1 holds a ListView of its child records. setKewenExplainInfo must be called
 * first: it stores the record and either shows its text (nodeType 2) or switches to the list and
 * asks AsyncDbDispatcher for the children (nodeType 1). The dispatcher answers through onResult,
 * which replaces the shared nodes list that NodeAdapter reads; when nothing comes back, onResult
 * shows a toast and falls back to the text. Tapping a list row opens KewenExplainInfoNodeActivity
 * with that row's title and content.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.KewenExplainInfoNodeActivity;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.book.ExplainDao.ExplainRecord;
import com.lorvalin.yuwen.db.WorkerBase.ResultListener;
import com.lorvalin.yuwen.utils.FontUtils;

import java.util.List;

/**
 * Implements ResultListener so the dispatcher can deliver the loaded child records to onResult.
 */
public class KewenExplainView extends FrameLayout implements ResultListener
{
    private static final String TAG = "KewenExplainView";
    private ViewFlipper flipper;
    private Context context;
    private Typeface typeface;
    private TextView contentText;
    private NodeAdapter adapter;
    private ListView nodeListView;
    /**
     * Replaced wholesale by each onResult call. It stays null until the first load returns, and
     * NodeAdapter reads it directly.
     */
    private List<ExplainRecord> nodes;
    /**
     * loadNodes reads kewenId and id from this record, so it must be set before any load.
     */
    private ExplainRecord currentInfo;

    public KewenExplainView(Context context)
    {
        this(context, null);
    }

    public KewenExplainView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.kewen_explain_layout, this);
        initViews();
    }

    private void initViews()
    {
        flipper = (ViewFlipper) findViewById(R.id.viewflipper_id);
        // Starts on the text child; setKewenExplainInfo switches to the list only for nodeType 1.
        flipper.setDisplayedChild(0);
        // init content view
        typeface = FontUtils.getTypeface(context, 1);
        contentText = (TextView) findViewById(R.id.kewen_explain_content_text);
        contentText.setTypeface(typeface);
        float spaceY = context.getResources()
                .getDimension(R.dimen.kewen_text_zhengwen_hangjianju);
        // Adds the dimension as extra spacing and multiplies line height by 1.2, the same settings
        // the lesson body text uses.
        contentText.setLineSpacing(spaceY, 1.2f);

        // init Node view
        nodeListView = (ListView) findViewById(R.id.kewen_explain_node_listview);
        adapter = new NodeAdapter();
        nodeListView.setAdapter(adapter);
        nodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id)
            {
                // getItemAtPosition asks the adapter, so this is nodes.get(pos).
                ExplainRecord info = (ExplainRecord) parent.getItemAtPosition(
                        pos);
                if (info != null)
                {
                    // The row's title and content are sent as string extras under these keys; no
                    // other field of the record is passed.
                    Intent intent = new Intent(getHostContext(),
                            KewenExplainInfoNodeActivity.class);
                    intent.putExtra("param_kewen_explain_node_title",
                            info.title);
                    intent.putExtra("param_kewen_explain_node_content",
                            info.content);
                    getHostContext().startActivity(intent);
                }
            }
        });
    }

    private void loadNodes()
    {
        // Tag 11009 is echoed back to onResult, which ignores any other tag. The record's kewenId
        // and id select which children are loaded.
        AsyncDbDispatcher.getInstance()
                .requestDownloadInfo(11009, context,
                        currentInfo.kewenId, currentInfo.id, -1L, this);
    }

    @Override
    public void onResult(int tag, Object result)
    {
        if (tag == 11009)
        {
            // The result for this tag is used as a list of ExplainRecord without a type check.
            nodes = (List<ExplainRecord>) result;
            if (nodes == null || nodes.isEmpty())
            {
                // Refreshing even when the result is empty clears rows left from an earlier
                // record, because getCount returns 0 for both a null and an empty list.
                adapter.notifyDataSetChanged();
                Toast.makeText(context, R.string.trans_query_result_empty,
                        Toast.LENGTH_SHORT)
                        .show();
                // if showed list view, switch to content view
                if (currentInfo != null
                        && !TextUtils.isEmpty(currentInfo.content))
                {
                    // Falls back only when the record has its own text; otherwise the empty list
                    // stays in view.
                    flipper.setDisplayedChild(0);
                    contentText.setText(currentInfo.content);
                }
            }
            else
            {
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * show the information
     * 
     * @param info the explain record to show
     */
    public void setKewenExplainInfo(ExplainRecord info)
    {
        this.currentInfo = info;
        // Any other nodeType value changes neither the flipper nor the text, although currentInfo
        // is still replaced.
        if (info.nodeType == 2)
        {
            flipper.setDisplayedChild(0);
            contentText.setText(info.content + "\n\n");
        }
        else if (info.nodeType == 1)
        {
            flipper.setDisplayedChild(1);
            // Until onResult arrives, the list keeps showing the previous rows, since nodes is
            // unchanged.
            loadNodes();
        }
    }

    /**
     * Holds no data of its own and reads the outer nodes field, so each notifyDataSetChanged picks
     * up the latest list.
     */
    private class NodeAdapter extends BaseAdapter
    {

        public NodeAdapter()
        {
        }

        @Override
        public int getCount()
        {
            if (nodes == null)
            {
                return 0;
            }
            return nodes.size();
        }

        @Override
        public ExplainRecord getItem(int position)
        {
            // ListView only asks for positions below getCount, so nodes is non-null whenever this
            // is called.
            return nodes.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View itemView = convertView;
            // Reuses a recycled row when ListView supplies one; only the typeface and title are
            // rebound.
            if (itemView == null)
            {
                itemView = LayoutInflater.from(getHostContext())
                        .inflate(R.layout.cizu_listview_item,
                                parent, false);
            }
            ExplainRecord record = getItem(position);
            TextView titleText = (TextView) itemView.findViewById(
                    R.id.cizu_listview_item_cizu);
            titleText.setTypeface(getTypeface());
            titleText.setText(record.title);
            return itemView;
        }

    }

    private Context getHostContext()
    {
        return context;
    }

    private Typeface getTypeface()
    {
        return typeface;
    }
}
