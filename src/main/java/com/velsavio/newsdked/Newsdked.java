package com.velsavio.newsdked;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

/**
 * The news feed that NewsdkedDialog pages through: a JSON array of messages, each
 * {"html": ..., "link": ..., "urgent": true}, split into a normal and an urgent list.
 */
public class Newsdked {
	public int messagesNum;
	public int messagesNumUrgent;
	
	private final List<JSONObject> mNews = new ArrayList<JSONObject>();
	private final List<JSONObject> mUrgentNews = new ArrayList<JSONObject>();
	
	public Newsdked(String feed) {
		try {
			JSONArray messages = new JSONArray(feed);
			for (int i = 0; i < messages.length(); i++) {
				JSONObject message = messages.getJSONObject(i);
				if (message.optBoolean("urgent")) mUrgentNews.add(message);
				else mNews.add(message);
			}
		} catch (JSONException e) {
			Log.e("Newsdked", "feed does not parse", e);
			mNews.clear();
			mUrgentNews.clear();
		}
		messagesNum = mNews.size();
		messagesNumUrgent = mUrgentNews.size();
	}
	
	public String getHTML(int index, boolean urgent) {
		return (urgent ? mUrgentNews : mNews).get(index).optString("html");
	}
	
	// null when the message has no link
	public String getLink(int index, boolean urgent) {
		return (urgent ? mUrgentNews : mNews).get(index).optString("link", null);
	}
	
	public void setClicked(int index, boolean urgent) {
		try {
			(urgent ? mUrgentNews : mNews).get(index).put("clicked", true);
		} catch (JSONException e) {
			Log.e("Newsdked", "cannot mark message " + index, e);
		}
	}
}
