/*
 * List view for report links. It registers itself as its data set's listener on attach and removes
 * itself on detach. A click on a row whose title contains tunein.com opens that part of the title
 * as a web address through a VIEW intent, and a row with a visible end icon opens a nested link
 * page loading that container's items by URL. Other BaseItem rows do nothing, and rows that are
 * not BaseItem go to the base handler.
 */
package com.velrofen.heos.control.ui.media.tunein;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata.MetadataKey;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;

import java.util.Locale;

import unnamed.BaseFragmentPage;
import unnamed.BaseItem;
import unnamed.BindableItem;
import unnamed.LinkListPage;
import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.TuneInService;

public class ReportView extends BrowseTuneInView implements MediaListPresenter.MediaListListener {
    public ReportView(Context context) {
        super(context);
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetach() {
        // The listener is cleared before the base detach, mirroring its registration after the
        // base attach.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public LinkListPage getDataSet() {
        return (LinkListPage) super.getDataSet();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        BindableItem item = (BindableItem) adapterView.getAdapter().getItem(position);
        final Media media = getDataSet().getMedia();
        // The playable's position is read up front for the nested page's getChild call.
        final int mp = getPlayable().getPosition();
        if (item instanceof BaseItem) {
            BaseItem listItem = (BaseItem) item;
            String uri = listItem.getCurrentMedia().getTitle();
            int idx = uri.toLowerCase(Locale.getDefault()).indexOf("tunein.com");
            if (idx >= 0) {
                Intent i = new Intent("android.intent.action.VIEW");
                uri = "http://" + uri.substring(idx);
                i.setData(Uri.parse(uri));
                ViewHandlerProvider.dispatchIntent(i);
                return;
            } else if (item.isEndIconVisible()) {
                final MediaContainer container = listItem.getCurrentMedia();
                // Anonymous source that loads the container's items by its URL metadata. With no
                // service it returns the unclassified-error code, not invalid-null-argument like
                // the other sources.
                TuneInSource reportCallback = new TuneInSource() {
                    @Override
                    protected int sendRequest(int start, int size) {
                        TuneInService service = ServiceProvider2.getTuneIn();
                        if (service != null) {
                            return service.getContainerItems(start, size, this, container.getMetadata(MetadataKey.MD_URL));
                        }
                        return Status.Result.UNCLASSIFIED_ERROR.getCode();
                    }
                };
                // The nested page keeps the outer page media and takes its title from the clicked
                // container.
                BaseFragmentPage itemDetails = new LinkListPage(reportCallback) {
                    @Override
                    public Media getMedia() {
                        return media;
                    }

                    @Override
                    public String getTitle() {
                        return container.getTitle();
                    }
                };
                // Same order as the row actions: getChild, then start the request, then push the
                // page.
                itemDetails.getChild(mp);
                reportCallback.startRequest();
                ViewHandlerProvider.pushView(itemDetails);
                return;
            } else {
                // Rows with neither a tunein.com title nor an end icon are consumed without any
                // action.
                return;
            }
        }
        super.onItemClick(adapterView, view, position, id);
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // The listener is registered only after the base attach has set the data set.
        getDataSet().setListener(this);
    }
}
