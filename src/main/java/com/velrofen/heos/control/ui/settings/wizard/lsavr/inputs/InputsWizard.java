package com.velrofen.heos.control.ui.settings.wizard.lsavr.inputs;

import unnamed.StepController;

/**
 * The receiver's inputs wizard as the surround wizard queues it after a first setup (written from
 * SurroundWizard): it is given the receiver and its flags before it starts. GUESS: the first commit's
 * InputWizard (src/pending, wizard/lsavr/inputs) is this flow in another version; it does not take a device.
 */
public class InputsWizard extends StepController {
    private int deviceId;

    /** A flag the flow is started with, by id (inputsFlag: opened after the surround setup). */
    public void setFlag(int id, Boolean value) {
        setData(id, value);
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
