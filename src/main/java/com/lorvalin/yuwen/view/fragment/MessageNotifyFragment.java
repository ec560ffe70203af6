/*
 * Lists the user's message notifications in a paged list, ten per page, loaded from a fixed URL
 * through Volley. Each row shows the sender's avatar and name, a relative time, a text chosen by
 * status, and the linked lesson's name and unit. Lesson records come from an asynchronous database
 * lookup. getCachedBook returns null on a miss and starts fetchBook, whose result fills bookCache
 * and redraws the list, so the row shows the lesson on the next pass. Loading starts in
 * onActivityCreated, later pages come from the list's load-more callback, and pending page
 * requests are cancelled in onDestroyView.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.FindUserInfoActivity;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.entity.MessageBean;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.MessageResp;
import com.lorvalin.yuwen.net.request.MessageRequest;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.MultiListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 消息中心-消息提醒
 */
public class MessageNotifyFragment extends Fragment {
    private static final String TAG = "MessageContentFragment";

    private View loadingView;
    private MultiListView listView;
    private MessageAdapter adapter;

    /**
     * Lesson records keyed by kewen id, filled by fetchBook callbacks and never cleared while the
     * fragment lives.
     */
    private SparseArray<KewenDao.KewenRecord> bookCache = new SparseArray<>();
    /**
     * Ids with a lookup in flight, so redrawing rows for the same lesson does not start a second
     * lookup. Only the keys matter; each value is the id itself.
     */
    private SparseArray pendingRequests = new SparseArray();

    private ArrayList<MessageBean> messages = new ArrayList<>();

    private final String listUrl = "https://api.example/notice/list_notification.do";
    /**
     * Every page request carries this tag, so onDestroyView can cancel them all at once.
     */
    private Object requestTag = new Object();
    private final int firstPage = 1;
    private final int pageSize = 10;
    // 当前页
    private int currentPage = 1;

    /**
     * Ids below 0 give null at once. A miss returns null and hands the id to fetchBook, which
     * ignores 0, so id 0 always shows an empty lesson.
     */
    private KewenDao.KewenRecord getCachedBook(int kewenId) {
        if (kewenId < 0) {
            return null;
        }
        if (bookCache.indexOfKey(kewenId) < 0) {
            fetchBook(kewenId);
            return null;
        } else {
            return bookCache.get(kewenId);
        }
    }

    /**
     * 获取格式化的时间，参数为时间戳
     * （多少分钟前、多少小时前、多少天前（不超过7天）、超过7天（yyyy.MM.dd））
     */
    public static final String formatTime(long time, Context context) {
        // Whole days take priority over hours, and hours over minutes, each rounded down. A gap of
        // 3 days gives 3 plus days_ago, and 10 days gives the date as yyyy.MM.dd. A gap of 90
        // minutes gives 1 plus hour_ago, and 30 seconds gives 1 plus minutes_ago. A time in the
        // future makes every count zero or negative, so it also ends in 1 plus minutes_ago.
        long now = System.currentTimeMillis();
        long delta_time = (now - time);
        // The int product 86,400,000 fits in an int, so it does not overflow before the long
        // division.
        long days = delta_time / (1000 * 60 * 60 * 24);
        if (days > 0) {
            if (days <= 7) {
                return days + context.getString(R.string.days_ago);
            } else {
                // Dates use the China locale and the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                String dateStr = sdf.format(new Date(time));
                return dateStr;
            }
        } else {
            long hours = delta_time / (1000 * 60 * 60);
            if (hours > 0) {
                return hours + context.getString(R.string.hour_ago);
            } else {
                long minutes = delta_time / (1000 * 60);
                if (minutes > 0) {
                    return minutes + context.getString(R.string.minutes_ago);
                } else {
                    return "1" + context.getString(R.string.minutes_ago);
                }
            }
        }
    }

    private void fetchBook(final int kewenId) {
        if (kewenId <= 0) {
            return;
        }
        // The id is marked before the lookup starts, so repeated getView calls issue one lookup
        // per id until the mark is cleared.
        if (pendingRequests.indexOfKey(kewenId) >= 0) {
            return;
        }
        pendingRequests.put(kewenId, kewenId);
        // Asks the async database dispatcher for this id's record under action 12018; the result
        // comes back through the listener.
        AsyncDbDispatcher.getInstance().requestStats(
                12018,
                getActivity(),
                kewenId,
                32641L,
                new WorkerBase.ResultListener() {
                    @Override
                    public void onResult(int action, Object object) {
                        if (action == 12018) {
                            KewenDao.KewenRecord record = (KewenDao.KewenRecord) object;
                            if (record != null && record.kewenId > 0) {
                                // A matching record is cached, and its id stays in
                                // pendingRequests. A record for another id clears this id's
                                // pending mark, so a later getView can ask again. A null record,
                                // or one with an id of 0 or less, changes nothing and leaves the
                                // id marked.
                                if (kewenId == record.kewenId) {
                                    bookCache.put(record.kewenId, record);
                                } else {
                                    pendingRequests.remove(kewenId);
                                }
                                // Redrawing makes getView call getCachedBook again, which now
                                // finds the cached record.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
        );
    }

    private void loadPage(final int page) {
        // Example: page 2 requests listUrl with page=2 and size=10. Each successful page is
        // appended to messages, which is cleared only when the view is created again.
        String url = StringUtil.appendParam(listUrl, "page", "" + page);
        url = StringUtil.appendParam(url, "size", "" + pageSize);

        Request<MessageResp> request = new MessageRequest(
                url,
                new Response.Listener<MessageResp>() {
                    @Override
                    public void onResponse(MessageResp resp) {
                        int status = resp.getStatus();
                        // -305 opens the forced-logout dialog. Any other status shows a network
                        // error toast and leaves messages and currentPage unchanged.
                        if (status == 200) {
                            messages.addAll(resp.getData());
                            currentPage = page;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else if (status == -305) {
                            AppUtils.showForcedLogoutDialog(getActivity());
                        } else {
                            Toast.makeText(getActivity(), R.string.common_network_error, Toast.LENGTH_SHORT).show();
                        }

                        // Success and failure both end the list's refresh and load-more states and
                        // hide the first-load spinner, so the list can request again.
                        listView.finishRefreshDelayed();
                        listView.finishLoadDelayed();
                        loadingView.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), R.string.common_network_error, Toast.LENGTH_SHORT).show();
                        listView.finishRefreshDelayed();
                        listView.finishLoadDelayed();
                        loadingView.setVisibility(View.GONE);
                    }
                }
        );

        request.setTag(requestTag);
        VolleyQueue.initRequestQueue(getActivity()).add(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_msg_content, null);
        listView = (MultiListView) view.findViewById(R.id.msg_content_list);
        listView.setHeaderAble(false);

        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(
                new MultiListView.OnRefreshListener() {
                    // Refresh does nothing; new data arrives only through onLoadMore and the
                    // initial load.
                    @Override
                    public void onRefresh() {
                    }

                    @Override
                    public void onLoadMore() {
                        // The page number advances only when the request succeeds, so a failed
                        // page is asked for again on the next load-more.
                        loadPage(currentPage + 1);
                    }
                }
        );
        loadingView = view.findViewById(R.id.request_loading_view);
        // The spinner stays up with its frame animation running until the first response arrives.
        // The cast requires the image's drawable to be an AnimationDrawable.
        loadingView.setVisibility(View.VISIBLE);
        ImageView anim_img = ((ImageView) loadingView.findViewById(R.id.content_loading_view_img));
        AnimationDrawable animationDrawable = (AnimationDrawable) anim_img.getDrawable();
        animationDrawable.start();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each time the activity is created, the list restarts at page 1 with no old messages.
        messages.clear();
        adapter.notifyDataSetChanged();
        currentPage = firstPage;
        loadPage(currentPage);
    }

    @Override
    public void onDestroyView() {
        // Cancelling by tag stops Volley from delivering pending responses, so their listeners do
        // not touch views after the view is gone.
        VolleyQueue.initRequestQueue(getActivity()).cancelAll(requestTag);
        super.onDestroyView();
    }

    /**
     * Holds a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView name;
        TextView time;
        TextView description;
        CircleImageView thumb;
        TextView kewenName;
        TextView unit;
    }

    private class MessageAdapter extends BaseAdapter implements View.OnClickListener {
        private LayoutInflater inflater;

        public MessageAdapter() {
            // Takes the inflater from the host activity. The adapter is created in onCreateView,
            // when the fragment is attached.
            this.inflater = getActivity().getLayoutInflater();
        }

        private void openUserInfo(MessageBean message) {
            // Passes the sender's name and uid to the profile screen as extras.
            Intent intent = new Intent(getActivity(), FindUserInfoActivity.class);
            intent.putExtra("user_info_name", message.getUname());
            intent.putExtra("user_info_uid", message.getUid());
            startActivity(intent);
        }

        @Override
        public MessageBean getItem(int position) {
            return messages.get(position);
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered; otherwise the holder stored
            // in its tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msg_notify_item, null);
                holder = new ViewHolder();
                holder.thumb = (CircleImageView) convertView.findViewById(R.id.msg_notify_thumb);
                holder.name = (TextView) convertView.findViewById(R.id.msg_notify_name);
                holder.description = (TextView) convertView.findViewById(R.id.msg_notify_description);
                holder.time = (TextView) convertView.findViewById(R.id.msg_notify_time);
                holder.kewenName = (TextView) convertView.findViewById(R.id.msg_notify_kewen_name);
                holder.unit = (TextView) convertView.findViewById(R.id.msg_notify_unit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MessageBean item = getItem(position);
            // Unread messages get a highlight colour. Read ones are reset to white explicitly,
            // because a recycled row may still carry the highlight.
            if (item.isRead()) {
                convertView.setBackgroundResource(R.color.white);
            } else {
                convertView.setBackgroundResource(R.color.message_notify_fragment_not_read_bg_color);
            }

            String thumb = item.getThumb();
            // Without a thumbnail URL, the avatar URL is built from the sender's uid; the loader
            // also receives the default avatar drawable.
            if (TextUtils.isEmpty(thumb)) {
                thumb = AppUtils.buildImageUrl(item.getUid());
            }
            VolleyImageLoader.getInstance(getActivity()).loadCircleImage(thumb, holder.thumb, R.drawable.default_user_thumb);

            String name = item.getUname();
            if (TextUtils.isEmpty(name)) {
                // An empty sender name is replaced by a fixed default label.
                name = "用户名";
            }
            holder.name.setText(name);
            holder.time.setText(formatTime(item.getTime(), getActivity()));
            holder.name.setOnClickListener(this);
            holder.thumb.setOnClickListener(this);
            // The item is stored as the tag on both the name and the avatar, so onClick can read
            // the message back from whichever was tapped.
            holder.name.setTag(item);
            holder.thumb.setTag(item);

            // Any status other than 1, 2 or 3 clears the description text.
            if (item.getStatus() == 1) { // 1 被点赞
                holder.description.setText(R.string.msg_praise_record);
            } else if (item.getStatus() == 2) { // 2 被举报
                holder.description.setText(R.string.msg_report_record);
            } else if (item.getStatus() == 3) {
                holder.description.setText(R.string.msg_drop_record);
            } else {
                holder.description.setText("");
            }

            // On the first pass for a lesson this is null and both texts are cleared. Once
            // fetchBook caches the record, the redraw shows the name and unit.
            KewenDao.KewenRecord book = getCachedBook(item.getKewen());
            if (book != null) {
                holder.kewenName.setText(book.kewenName);
                // With unit name U and lesson text 5, the unit line reads "(U第5课)".
                holder.unit.setText("(" + book.unitName + "第" + book.lessionText + "课)");
            } else {
                holder.kewenName.setText("");
                holder.unit.setText("");
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Only the name and avatar views use this listener, so the tag is always a
            // MessageBean.
            MessageBean message = (MessageBean) v.getTag();
            // Without a network connection, a toast is shown instead of opening the profile.
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                openUserInfo(message);
            } else {
                Toast.makeText(getActivity(), R.string.network_disabled, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
