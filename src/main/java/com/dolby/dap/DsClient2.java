/*
 * Client contract the manager drives: reads and switches DS state and profile selection, snapshots
 * and restores per-profile settings, and handles init and release.
 */
package com.dolby.dap;

interface DsClient2 {

	public int getSelectedProfile();

	public Object getProfileSettings(int profileId);

	public boolean isDsOn();

	public void restoreProfileSettings(int profileId, Object settings);

	public void resetProfile(int profileId);

	public int setDsOn(boolean on);

	public void setProfile(int profileId);

	public void setProfileIndex(int profileId);

	void init();

	void release();
}
