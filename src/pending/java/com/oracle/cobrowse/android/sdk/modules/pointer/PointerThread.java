/*
 * Polls a grid server in the background for the remote pointer's state and positions, and drives a
 * MouseEventHandler with the results. run sends a single INIT request and enters its loop only if
 * the response is exactly INIT__OK. The loop then repeatedly sends GETM requests carrying the
 * current rcState and the diff flag. When both the reported state and the requested state are
 * non-screen modes, the loop polls every 100 ms, calls show and replays each position record as a
 * move. Otherwise it goes back to a 2 s interval and calls hide. shutdown clears shouldRun, which
 * the loop checks at the top of each iteration, and setMouseMoveHandler must be called before the
 * server reports an active state.
 */
package com.oracle.cobrowse.android.sdk.modules.pointer;

import java.net.HttpURLConnection;

import com.oracle.cobrowse.android.sdk.CobrowseNetworkHelper;
import com.oracle.cobrowse.android.sdk.CobrowseSessionParams;
import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

/**
 * This class starts, stop and does the parsing of a command which will make a network call
 */
public class PointerThread extends Thread
{

	/**
	 * Interval between polls while the pointer is not active.
	 */
	private static final int WAIT_TIME = 2 * 1000;

	// screen share modes
	public static final int SCREEN_MODE = 0;
	/**
	 * Mode values; rcState is sent in every GETM request and compared against SCREEN_MODE.
	 */
	public static final int POINTER_MODE = 1;
	public static final int TRUE_POINTER_MODE = 2;
	public static final int FULL_MOUSE_MODE = 3;

	public static final int FULL_RC_MODE = 3;
	private CobrowseNetworkHelper helper;
	private ModuleContext moduleContext;

	private MouseEventHandler mouseEventHandler = null;

	/**
	 * Volatile because shutdown and setDiff run on other threads while the loop reads these
	 * fields.
	 */
	private volatile boolean shouldRun;
	/**
	 * Encoded in the request as "0" when true and "1" when false.
	 */
	private volatile boolean isDiff;

	private int waitTime;
	private int rcState;
	private int rcRequestedState;

	public boolean isRunning()
	{
		return shouldRun;
	}

	/**
	 * Starts in screen mode with the 2 s interval; no network work happens until run.
	 */
	public PointerThread(ModuleContext moduleContext)
	{
		setName("PointerThread");
		helper = new CobrowseNetworkHelper();
		this.moduleContext = moduleContext;
		rcState = SCREEN_MODE;
		rcRequestedState = SCREEN_MODE;
		shouldRun = true;
		waitTime = WAIT_TIME;
		isDiff = true;
	}

	@Override
	public void run()
	{
		try
		{
			Logger.info("Pointer thread main loop started");
			shouldRun = true;
			
			String response = null;

			CobrowseSessionParams sessionParams = moduleContext.getSessionParams();
			// Produces grid server + partition + "/mgrid2.dll?", which every request extends.
			String serverPath = sessionParams.getGridServer() + sessionParams.getPartition() + "/" + Pointer.SERVER_URL + "?";
			String cmdInit = "INIT";
			String cmdStatus = "GETM";
			String cmdTail = serverPath + cmdInit + "1234" + sessionParams.getChannel();

			Logger.info("Trying to connect to server");
			helper.init(cmdTail, moduleContext);
			if (helper.getResponseCode(moduleContext) == HttpURLConnection.HTTP_OK)
				response = helper.getResponse();

			if (response != null && "INIT__OK".equals(response))
			{
				cmdTail = serverPath + cmdStatus + "1234" + sessionParams.getChannel() + rcState + "0" + (isDiff ? "0" : "1");

				while (true)
				{
					// shouldRun is checked once per iteration, so shutdown takes effect only after
					// the current request and its sleep.
					if (!shouldRun)
						break;

					if (helper != null)
					{
						helper.init(cmdTail, moduleContext);
						if (helper.getResponseCode(moduleContext) == HttpURLConnection.HTTP_OK)
						{
							response = helper.getResponse();
							// status will be received in the response
							if (response != null)
							{
								// Field 0 is the state, field 1 the requested state and field 2
								// the record count. A parse failure resets both states to
								// SCREEN_MODE, which leads to the hide branch.
								final String[] resp = response.split(",");
								try
								{
									rcState = Integer.parseInt(resp[0]);
									rcRequestedState = Integer.parseInt(resp[1]);
								}
								catch(Exception ex)
								{
									rcState = SCREEN_MODE;
									rcRequestedState = SCREEN_MODE;
								}
								// modify the tail
								cmdTail = serverPath + cmdStatus + "1234" + sessionParams.getChannel() + rcState + "0"
									+ (isDiff ? "0" : "1");

								// true pointer started, we change the wait time
								if (rcState != SCREEN_MODE && rcRequestedState != SCREEN_MODE)
								{
									// Active pointer mode: records are replayed and polls are made
									// every 100 ms.
									waitTime = 100;
									// if the screen is ready, draw the pointer
									mouseEventHandler.onMousePointerShow();

									// Position records are walked by scanning commas, starting
									// from the comma that follows the count field of the raw
									// string. Each record is
									// x,y,screenX,screenY, and the screen pair is read but not
									// used. A missing x or y becomes 0.
									if (resp.length >= 5)
									{
										// A non-numeric count throws past this block into the
										// outer catch, which ends the thread.
										int count = Integer.parseInt(resp[2]);
										String coordX, coordY, screenX, screenY;

										Logger.info(response);

										// Index of the comma after the count field: the three
										// field lengths plus the two commas between them; for
										// "2,2,1,10,20,..." this gives 1+1+1+2 = 5, the comma
										// before "10".
										int commaNext = resp[0].length() + resp[1].length() + resp[2].length() + 2;

										for (int i = 0; i < count; i++)
										{
											int commaStart = commaNext + 1;
											commaNext = response.indexOf(",", commaStart);
											if (commaNext != -1)
												coordX = response.substring(commaStart, commaNext);
											else
												coordX = "0";

											commaStart = commaNext + 1;
											commaNext = response.indexOf(",", commaStart);
											if (commaNext != -1)
												coordY = response.substring(commaStart, commaNext);
											else
												coordY = "0";

											commaStart = commaNext + 1;
											commaNext = response.indexOf(",", commaStart);
											if (commaNext != -1)
												screenX = response.substring(commaStart, commaNext);

											commaStart = commaNext + 1;
											commaNext = response.indexOf(",", commaStart);
											if (commaNext != -1)
												screenY = response.substring(commaStart, commaNext);

											int x, y;
											try
											{
												x = Integer.parseInt(coordX);
												y = Integer.parseInt(coordY);
											}
											catch(Exception ex)
											{
												x = 0;
												y = 0;
											}

											try
											{
												// Each record waits waitTime before it is delivered,
												// so the positions replay at the poll rate; an
												// interrupt is printed and the loop continues.
												Thread.sleep(waitTime);
											}
											catch(InterruptedException e)
											{
												e.printStackTrace();
											}

											mouseEventHandler.onMouseMove(x, y);
										}
									}

								}
								else
								{
									// Not active: go back to slow polling and remove the pointer.
									waitTime = WAIT_TIME;
									mouseEventHandler.onMousePointerHide();
								}
							}
						}

						try
						{
							Thread.sleep(waitTime);
						}
						catch(InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}

			Logger.info("Pointer thread ended.");
		}
		catch(Exception ex)
		{
			// Any uncaught exception ends the loop and marks the thread as not running.
			shouldRun = false;
			ex.printStackTrace();
		}
	}

	public void setDiff(boolean diff)
	{
		isDiff = diff;
	}

	public void setMouseMoveHandler(MouseEventHandler eventHandler)
	{
		mouseEventHandler = null;
		mouseEventHandler = eventHandler;
	}

	/**
	 * Stops the loop, hides the pointer immediately through the handler, and shuts down the
	 * network helper; the handler must already be set.
	 */
	public void shutdown()
	{
		shouldRun = false;
		mouseEventHandler.onMousePointerHide();
		helper.shutdown();
		Logger.info("Pointer shutdown");
	}

}
