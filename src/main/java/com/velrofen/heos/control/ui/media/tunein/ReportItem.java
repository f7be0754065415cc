/*
 * Non-service-based page for report links, showing the action's media under the report-a-problem
 * title.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.phone.R;

import unnamed.StringResources;

class ReportItem extends TuneInPage {
    final ReportAction action;

    ReportItem(ReportAction action, TuneInSource source) {
        super(source, false);
        this.action = action;
    }

    @Override
    public Media getMedia() {
        return this.action.media;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.report_a_problem);
    }
}
