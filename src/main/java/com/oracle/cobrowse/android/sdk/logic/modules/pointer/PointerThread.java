/*
 * Polls the grid server for remote mouse positions on a background thread and hands them to a
 * MouseEventHandler. It sends one INIT request, and only if the reply is INIT__OK does it loop on
 * GETM requests until the volatile run flag is cleared. The first two numbers of each reply set
 * the current and requested modes. Screen mode hides the pointer and polls every 2000 ms; any
 * other mode shows it, polls every 100 ms and replays each listed position through onMouseMove.
 * setMouseMoveHandler must be called before start, because mode changes and shutdown call the
 * handler directly.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.pointer;

import com.oracle.cobrowse.android.sdk.logic.CobrowseSessionParams;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.Diagnostic;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.DiagnosticEvent;
import com.oracle.cobrowse.android.sdk.logic.networking.NetworkFactory;
import com.oracle.cobrowse.android.sdk.logic.networking.interfaces.NetworkHelper;
import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkResponse;

/**
 * The pointer thread class in charge for the main logic
 * of the pointer, this thread sends the init command to the server
 * and then polls it for mouse movements.
 *
 */

public class PointerThread extends Thread {
    public final static int FULL_MOUSE_MODE = 3;
    public final static int FULL_RC_MODE = 3;

    /**
     * Only SCREEN_MODE is compared in run; any other value from the server counts as a
     * pointer-showing mode.
     */
    public final static int SCREEN_MODE = 0;
    public final static int POINTER_MODE = 1;
    public final static int TRUE_POINTER_MODE = 2;

    private static final int WAIT_TIME = 2000;
    private MouseEventHandler mouseEventHandler = null;
    private ModuleContext moduleContext;
    /**
     * Written by shutdown from another thread and read only at the top of each loop pass, so the
     * loop ends after the current sleep finishes.
     */
    private volatile boolean shouldRun;
    /**
     * Echoed back to the server in every following GETM request.
     */
    private int rcState;
    private int rcRequestedState;
    private NetworkHelper helper;
    private int waitTime;
    /**
     * Read only when a request string is built: true appends "0", false appends "1".
     */
    private volatile boolean isDiff;

    /**
     * Creates the pointer thread in screen mode.
     *
     */
    public PointerThread(ModuleContext moduleContext) {
        // The thread starts in screen mode, with the slow 2000 ms wait and the diff flag set.
        setName("PointerThread");
        this.helper = NetworkFactory.getNetworkHelper();
        this.moduleContext = moduleContext;
        this.rcState = SCREEN_MODE;
        this.rcRequestedState = SCREEN_MODE;
        this.shouldRun = true;
        this.waitTime = WAIT_TIME;
        this.isDiff = true;
    }

    /**
     * Getter for the running pointer loop.
     */
    public boolean isRunning() {
        // Also true for a thread that was never started, until shutdown or the end of run clears
        // it.
        return shouldRun;
    }

    /**
     * The main method of the pointer,
     * "Main loop" function
     *
     */
    @Override
    public void run() {

        try {
            Logger.info("Pointer thread main loop started");
            String rcStateString;
            int pos;
            CobrowseSessionParams params = moduleContext.getSessionParams();
            String gridServer = params.getGridServer();
            String requestString =  gridServer + params.getPartition() + "/" + Pointer.SERVER_URL + "?";
            String commandStr = Pointer.Commands.INIT;
            String transactionId = params.getChannel();
            // Appended right after the command in every request URL.
            int multicast = 1234;// always 1234

            Logger.info("Trying to connect to server");
            // The INIT query is the command, the multicast value and the channel, e.g. "INIT1234"
            // followed by the channel.
            NetworkResponse networkResponse = helper.getBody(NetworkFactory.RequestBuilder
                    .url(requestString + commandStr + multicast + transactionId).withContext(moduleContext)
                    .withBody()
                    .build());
            // On any other reply the loop is skipped and the thread ends through the normal exit
            // below.
            if (networkResponse.isSuccessful && "INIT__OK".equals(networkResponse.body)) {
                commandStr = "GETM";
                // rcState is still SCREEN_MODE here, so the first poll ends in "000" while isDiff
                // is true.
                requestString += commandStr + multicast + transactionId  + rcState + "0" + (isDiff ? "0" : "1");
                while (shouldRun) {
                    if (null != helper) {
                        networkResponse = helper.getBody(NetworkFactory.RequestBuilder.url(requestString)
                                .withContext(moduleContext)
                                .withBody()
                                .build());
                        // A failed or empty response leaves requestString and waitTime unchanged,
                        // so the same request repeats after the current wait.
                        if (networkResponse.isSuccessful && (null != networkResponse.body)) {
                            rcStateString = networkResponse.body;
                            String[] tokens = rcStateString.split(",");
                            try {
                                rcState = Integer.parseInt(tokens[0]);
                                rcRequestedState = Integer.parseInt(tokens[1]);
                            } catch (Exception e) {
                                rcState = SCREEN_MODE; // we're in screen mode
                                rcRequestedState = SCREEN_MODE; // the user didn't request RC anyway
                            }

                            // Rebuilt from scratch so the next poll carries the new rcState and
                            // the current isDiff value.
                            requestString = gridServer + params.getPartition() + "/" + Pointer.SERVER_URL + "?";
                            commandStr  = Pointer.Commands.GET_MOUSE;
                            requestString += commandStr + multicast + transactionId + rcState + "0" + (isDiff ? "0" : "1");
                            // Either side reporting screen mode is enough to hide the pointer.
                            if ((rcState == SCREEN_MODE) || (rcRequestedState == SCREEN_MODE)) {
                                waitTime = 2000;
                                // The server has indicated screen mode
                                mouseEventHandler.onMousePointerHide();  // Hide it
                            } else {

                                waitTime = 100;
                                mouseEventHandler.onMousePointerShow();

                                if (tokens.length >= 5) {
                                    // Character index, not a token index: the header before the
                                    // first entry ends at the third comma.
                                    pos = tokens[0].length() + tokens[1].length() + tokens[2].length() + 2;
                                    int count = Integer.parseInt(tokens[2]);

                                    int x, y;

                                    Logger.info(rcStateString);

                                    // each entry holds x, y, flags and wheel; only x and y are used
                                    for (int i = 0; i < count; i++) {
                                        // Each pass skips four comma-ended fields, so nextPos
                                        // lands on the comma before the next entry's x. After the
                                        // final entry it is -1.
                                        int xStart = pos + 1;
                                        int xEnd = rcStateString.indexOf(",", xStart);
                                        // A missing comma turns the coordinate into "0" instead of
                                        // throwing.
                                        String xString = xEnd != -1 ? rcStateString.substring(xStart, xEnd) : "0";

                                        int yStart = xEnd + 1;
                                        int yEnd = rcStateString.indexOf(",", yStart);
                                        String yString = yEnd != -1 ? rcStateString.substring(yStart, yEnd) : "0";

                                        int flagsStart = yEnd + 1;
                                        int flagsEnd = rcStateString.indexOf(",", flagsStart);

                                        int wheelStart = flagsEnd + 1;
                                        int nextPos = rcStateString.indexOf(",", wheelStart);

                                        try {
                                            x = Integer.parseInt(xString);
                                            y = Integer.parseInt(yString);
                                        } catch (Exception e) {
                                            x = 0;
                                            y = 0;
                                        }

                                        try {
                                            // Moves are replayed one wait period apart, and the
                                            // usual wait below still follows the last one.
                                            Thread.sleep(waitTime);
                                        } catch (InterruptedException e1) {
                                            Logger.printStackTrace(e1);
                                        }

                                        // Pointer posts this call to the UI thread, so the
                                        // position is applied asynchronously.
                                        mouseEventHandler.onMouseMove(x, y);
                                        pos = nextPos;
                                    }
                                }

                            }
                        }

                        try {
                            // An interrupt is only logged; whether the loop stops still depends on
                            // shouldRun.
                            Thread.sleep(waitTime);
                        } catch (InterruptedException e) {
                            Logger.printStackTrace(e);
                        }
                    }
                }

        }
            // Reached when the loop ends or INIT fails, so isRunning then reports false.
            shouldRun = false;
            Logger.info("Pointer thread ended.");
        } catch (Exception e) {
            // Any exception ends the thread and is recorded as a session error diagnostic, for
            // example a non-numeric entry count in the reply.
            shouldRun = false;
            Logger.printStackTrace(e);
            Diagnostic.addEvent(new DiagnosticEvent("SessionError")
                    .addParam("ErrorCode", "Exception in PointerThread.")
                    .addParam("ErrorMessage", e.getMessage()), 2);
        }
    }

    public void setDiff(boolean diff) {
        // Takes effect in the request built after the next successful response, not in the one
        // already pending.
        isDiff = diff;
    }

    /**
     * a Setter method that sets an instance of the mouse move
     * and the mouse click state handler
     *
     * @param mmHandler an instance of {@link MouseEventHandler}
     */
    public void setMouseMoveHandler(MouseEventHandler mmHandler) {
        this.mouseEventHandler = mmHandler;
    }

    /**
     * Change the running status flag
     * to pull the break from the while loop
     * in the main running loop method
     *
     */
    public void shutdown() {
        // The thread is not interrupted, so one more request or sleep may still finish after this.
        shouldRun = false;
        // Runs on the caller's thread; Pointer moves the view removal onto the UI thread itself.
        mouseEventHandler.onMousePointerHide();
        Logger.info("Pointer shutdown");
    }
}
