/*
 * When a cinema wizard's 60-second connection wait runs out, this task ends the wait on the UI
 * thread and shows an HDMI-not-connected page or an input error page.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import com.velrelor.aios.aci.TVConfigCapability;

import java.util.TimerTask;

import unnamed.UiThread;

class ConnectTimeoutTask extends TimerTask {
    final CinemaController controller;

    ConnectTimeoutTask(CinemaController controller) {
        super();

        this.controller = controller;
    }

    @Override
    public void run() {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                // Dropping the timer first also ends the poll thread's loop.
                controller.cancelTimeoutTimer();

                if (controller.getTvInput() == TVConfigCapability.TVInput.TV_HDMI_ARC)
                    CinemaController.showHdmiErrorFor(controller, CinemaController.HdmiError.HDMI_NOT_CONNECTED);
                else
                    CinemaController.showInputErrorOf(controller);
            }
        });
    }
}
