/*
 * Lists topic posts with an optional cover image, a video marker, a sticky label, title, snippet,
 * friendly publish time and comment count. setDataList replaces the list while addDataList appends
 * a page; both look up the stored status of the incoming ids and merge it into mStatusMap.
 * addTopicStatus writes the status to the database and to the map together, so the next bind of
 * that topic colours its title accordingly. The title colour is picked from the theme depending on
 * whether the id is in the map.
 */
package com.evvenix.dota2.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.database.StatusDBTask;
import com.evvenix.dota2.R;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.evvenix.ui.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeroTopicAdapter extends AbstractAppListAdapter<TopicBean> {

	/**
	 * Topic ids with a stored status; only containsKey is checked, so the Boolean value does not
	 * affect the colour.
	 */
	private HashMap<String, Boolean> mStatusMap = new HashMap<String, Boolean>();

	public HeroTopicAdapter(Context context) {
		super(context, new ArrayList<TopicBean>());
	}
	
	public void setDataList(List<TopicBean> datas) {
		// A null list is ignored, leaving the current rows unchanged rather than clearing them.
		if (datas != null) {
			this.bean = datas;
			fetchStatusMap(datas);
			this.notifyDataSetChanged();
		}
	}
	
	public void addDataList(List<TopicBean> datas) {
		if (datas != null) {
			this.bean.addAll(datas);
			fetchStatusMap(datas);
			this.notifyDataSetChanged();
		}
	}
	
	private void fetchStatusMap(List<TopicBean> datas) {
		List<String> idList=new ArrayList<String>();
		for(TopicBean bean:datas){
			idList.add(bean.getId());
		}
		// Only the new ids are queried; entries from earlier pages stay in the map because putAll
		// never removes keys.
		mStatusMap.putAll(StatusDBTask.getTopicStatusMap(mContext,idList));
	}

	public void addTopicStatus(String id) {
		StatusDBTask.addTopicStatus(mContext, id);
		mStatusMap.put(id, true);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// Inflating with the parent and false gives the row layout parameters from the parent
			// without attaching it yet.
			convertView = mInflater.inflate(R.layout.recommend_topic_list_item, parent, false);
			holder = new ViewHolder();
			holder.imgCoverBkg = UiUtils.findViewById(convertView, R.id.cover_background);
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.videoFlag = (ImageView) convertView.findViewById(R.id.videoFlag);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TopicBean bean = getList().get(position);
		bindDataToView(holder, bean);
		return convertView;
	}

	private void bindDataToView(ViewHolder holder, TopicBean bean) {
		// Media type "2" marks a video topic; the flag is hidden again below when there is no
		// cover to overlay.
		if ("2".equals(bean.getMedia_type())) {
			holder.videoFlag.setVisibility(View.VISIBLE);
		} else {
			holder.videoFlag.setVisibility(View.GONE);
		}
		
		if (TextUtils.isEmpty(bean.getCover_image_url())) {// 隐藏图标
			holder.imgCoverBkg.setVisibility(View.GONE);
			holder.cover.setVisibility(View.GONE);
			holder.videoFlag.setVisibility(View.GONE);
		} else { // 显示图标，并加载图片
			holder.imgCoverBkg.setVisibility(View.VISIBLE);
			holder.cover.setVisibility(View.VISIBLE);
			holder.cover.setImageBitmap(null);
			ImageLoader.getInstance().displayImage(bean.getCover_image_url(), holder.cover, GlobalDefine.recommendImageOption, new AnimateFirstDisplayListener());
		}

		// Sticky type "1" shows the status label; any other value, including null, hides it.
		if ("1".equals(bean.getSticky_type())){
			holder.status.setVisibility(View.VISIBLE);
		}else{
			holder.status.setVisibility(View.GONE);
		}

		holder.title.setText(bean.getTitle());
		holder.content.setText(bean.getContent());

		holder.time.setText(DateUtils.newFriendlyTime(bean.getPublish_time()));
		
		TypedArray a = mContext.obtainStyledAttributes(null,R.styleable.EvvenixTheme); 
		// Topics found in the map get the theme's t_1 colour and the rest get t_3; each falls back
		// to the matching colour resource when the theme does not define it.
		if (mStatusMap.containsKey(bean.getId())) {
			int color = a.getColor(R.styleable.EvvenixTheme_t_1, mContext.getResources().getColor(R.color.t_1));
			holder.title.setTextColor(color);
		} else {
			int color = a.getColor(R.styleable.EvvenixTheme_t_3, mContext.getResources().getColor(R.color.t_3));
			holder.title.setTextColor(color);
		}
		a.recycle();

		try {
			int good_count = Integer.valueOf(bean.getGood_count());
			int comment_count = Integer.valueOf(bean.getComment_count());

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The count is shown only when it is a non-empty string of digits above zero: "5" is
		// formatted through news_comment_count, while "0", "" or "abc" clears the text.
		if (!TextUtils.isEmpty(bean.getComment_count()) && TextUtils.isDigitsOnly(bean.getComment_count()) && Integer.parseInt(bean.getComment_count()) > 0) {
			holder.comment_count.setText(mContext.getString(R.string.news_comment_count, bean.getComment_count()));

		} else {
			holder.comment_count.setText("");
		}
	}

	static class ViewHolder {
		ImageView imgCoverBkg, cover, videoFlag;
		TextView status, title, content, time, comment_count;
	}

}
