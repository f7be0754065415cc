package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.R.StringId;

import f8.ViewArgs;

import java.util.Locale;

import k7.ResourceText;
import k7.SessionManager;

import l8.QuickSelectPage;

import o7.ListItem;
import o7.TextItem;

import q7.PlayerDetails;
import q7.PlayerProvider;
import q7.QuickSelects;
import q7.ZoneNames;

import r7.Notice;
import r7.ResultChecker;
import r7.SharedResponse;

/**
 * Lists four quick select slots for the page's player; a tap recalls a slot and a long press saves
 * the current state into it.
 */
public class AVRQuickSelectView extends BaseDataListView implements AdapterView.OnItemLongClickListener  {
	
	private TextItem quickItem1;
	private TextItem quickItem2;
	private TextItem quickItem3;
	private TextItem quickItem4;
	
	public AVRQuickSelectView(Context context, AttributeSet attribs) {
		super(context, attribs);
	}
	
	/**
	 * Returns null when the player is unknown; callers must check.
	 */
	private QuickSelects getSourceList() {
		QuickSelects sourceList = null;
		
		PlayerDetails p = PlayerProvider.getPlayer(getFactory().getPlayerId());
		if (p != null) {
			sourceList = p.getQuickSelects();
		}
		return sourceList;
	}

	/**
	 * Slots run 1 to 4; any other value gives an empty name, and a slot item that was never built
	 * throws here.
	 */
	private String getSourceName(int which) {
		String sourceName = "";
		if (which == 1) {
			sourceName = quickItem1.getTitle();
		} else if (which == 2) {
			sourceName = quickItem2.getTitle();
		} else if (which == 3) {
			sourceName = quickItem3.getTitle();
		} else if (which == 4) {
			sourceName = quickItem4.getTitle();
		}
		return sourceName;
	}
	
	/**
	 * Builds nothing unless both zone names and quick selects exist, so the list stays empty and
	 * the slot items stay null. Each title joins the first zone name with the slot name, for
	 * example zone "Living" and slot 2 "TV" give "Living - TV".
	 */
	private void buildQuickSelectItems() {
		QuickSelects sourceList = getSourceList();
		ZoneNames path = null;
		
		PlayerDetails p = PlayerProvider.getPlayer(getFactory().getPlayerId());
		if (p != null) {
			path = p.getZoneNames();
		}
		
		if (path == null || sourceList == null) return;
		
		// Tag 1 holds the quick select slot of each item
		quickItem1 = new TextItem(String.format("%s - %s", path.getName(0), sourceList.getName(1)), 0);
		quickItem1.setTag(1, 1);
		quickItem1.setAction(new QuickSelectAction(1));
		addItem(quickItem1);

		quickItem2 = new TextItem(String.format("%s - %s", path.getName(0), sourceList.getName(2)), 0);
		quickItem2.setTag(1, 2);
		quickItem2.setAction(new QuickSelectAction(2));
		addItem(quickItem2);

		quickItem3 = new TextItem(String.format("%s - %s", path.getName(0), sourceList.getName(3)), 0);
		quickItem3.setTag(1, 3);
		quickItem3.setAction(new QuickSelectAction(3));
		addItem(quickItem3);

		quickItem4 = new TextItem(String.format("%s - %s", path.getName(0), sourceList.getName(4)), 0);
		quickItem4.setTag(1, 4);
		quickItem4.setAction(new QuickSelectAction(4));
		addItem(quickItem4);
	}
	
	@Override
	public void onShow(ViewArgs extras) {
		super.onShow(extras);

		// The list is cleared first so that showing the page again does not add the four items a
		// second time.
		clearItems();
		getListView().setOnItemLongClickListener(this);
		buildQuickSelectItems();
	}
	
	@Override
	public void onHide() {
		super.onHide();
	}
	
	@Override
	public QuickSelectPage getFactory() {
		return (QuickSelectPage) super.getFactory();
	}
	

	private class QuickSelectAction implements Runnable {
		int index;
		public QuickSelectAction(int index) {
			this.index = index;
		}
		
		@Override
		public void run() {
			
			QuickSelects sourceList = getSourceList();
			if (sourceList == null) {
				return;
			}
			
			// The quick select list is fetched again at recall time, so a player that has gone
			// away ends the action quietly.
			int error = sourceList.recall(index);
			if (!ResultChecker.isSuccess(error)) {
				ResultChecker.show(ResultChecker.toError(error));
				return;
			}

			// The notice appears after each successful recall until the user dismisses it, which
			// turns it off for good.
			if (SessionManager.isQuickSelectNoticeEnabled()) {

				// Starts from the default device text, so an unknown player keeps the default
				// wording.
				String avrName, sourceName = ResourceText.get(StringId.quickSelectDefaultDevice);

				PlayerDetails p = PlayerProvider.getPlayer(getFactory().getPlayerId());
				if (p != null) { 
					if (p.isReceiver() || p.isReceiverVariant()) {
						sourceName = ResourceText.get(StringId.quickSelectDefaultDevice);
					} else {
						sourceName = ResourceText.get(StringId.quickSelectOtherDevice);
					}
				}
					
				avrName = ResourceText.get(StringId.quickSelectNoticeFormat);
				// Locale.US keeps the format result the same whatever the device locale.
				avrName = String.format(java.util.Locale.US, avrName, sourceName);
				Notice notice = new Notice(ResourceText.get(StringId.quickSelectNoticeTitle), avrName);
				SharedResponse sr = new SharedResponse(ResourceText.get(StringId.noticeDismiss),
					new SharedResponse.DefaultAction() {
						@Override
						public void onSelected() {
							SessionManager.setQuickSelectNoticeEnabled(false);
						}
					},
					SharedResponse.Kind.POSITIVE
				);
				ResultChecker.show(notice.addAction(sr));
			}
		}
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		ListItem item = (ListItem) getListAdapter().getItem(position);

		if (item instanceof TextItem) {
			// Reads the slot number stored in tag 1; an item without that tag would fail on the
			// cast or unboxing.
			int which = (Integer) ((TextItem)item).getTag(1);

			QuickSelects sourceList = getSourceList();
			if (sourceList == null) {
				// Returning true consumes the long press even when nothing is saved, so it does
				// not fall through to a normal click.
				return true;
			}

			int error = sourceList.save(which);
			if (!ResultChecker.isSuccess(error)) {
				ResultChecker.show(ResultChecker.toError(error));
				return true;
			}
			
			String sourceName = getSourceName(which);
			sourceName = String.format(Locale.getDefault(), ResourceText.get(StringId.quickSelectSavedFormat), sourceName);
			Toast toast = Toast.makeText(getContext(), sourceName, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			return true;
		}

		return false;
	}
	
	@Override
	public void init(int layoutId) {
		super.init(layoutId);
		initList();
		initListExtras();
	}

}
