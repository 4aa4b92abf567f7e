/*
 * Filters a list on a background thread, keeping each item for which the listener's match returns
 * true. searchStart runs before the scan, and searchFinish receives the kept items afterwards.
 */
package com.evvenix.dota2.ui.task;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class AsyncSearchTask<T> extends AsyncTask<Void, Void, List<T>>{

	public interface SearchListener<T> {
		boolean match(T data);		//将此条结果添加到查询结果中
		void searchStart();
		void searchFinish(List<T> infoList);
	}
	
	private ArrayList<T> mAllDataList;
	private SearchListener<T> mListener;

	public AsyncSearchTask(ArrayList<T> infoList, SearchListener<T> listener) {
		mAllDataList = infoList;
		mListener = listener;
	}

	@Override
	protected void onPreExecute() {
		if(mListener != null) {
			mListener.searchStart();
		}
	}
	
	@Override
	protected List<T> doInBackground(Void... params) {
		if (mListener == null) {
			return null;
		}
		List<T> result = new ArrayList<T>();
		for (T info : mAllDataList) {
			if (mListener.match(info)) {
				result.add(info);
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(List<T> resultList) {
		// A cancelled task calls no listener method, and neither does a task with a null listener.
		if(isCancelled() || mListener == null) {return;}
		mListener.searchFinish(resultList);
	}

}
