/*
 * Fills a list of LED and Lottie animation test rows for the device page hosting it, and picks the
 * rows by that page's icon resource. If the icon equals one particular drawable id, eight rows are
 * built: five LedBlinkScreen modes for that drawable, a ConnectPressScreen and two repeating
 * Lottie pages. Any other icon gives six rows: two LedBlinkScreen modes that use the host's own
 * icon, followed by four Lottie pages, where only the last one plays once. Every row opens its
 * page in the host's container through ViewHandlerProvider, and getDeviceScreen requires the host
 * to be a DeviceScreen.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;
import android.widget.AdapterView;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;

import unnamed.BaseFragmentPage;
import unnamed.MenuItem2;
import unnamed.Page;

/**
 * Unlike AnimationSelectModelView, the rows shown here depend on the host page, so the same class
 * can show two different lists.
 */
public class AnimationTestView extends BaseDataListView {

    public AnimationTestView(Context context) {
        super(context);
    }

    /**
     * This constructor takes the attribute set needed for layout inflation; the other is for
     * creating the view in code.
     */
    public AnimationTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onAttach(Page screen) {
        // getDeviceScreen() is called during attach right after this, so the host must already be
        // a DeviceScreen with its icon set by now.
        super.onAttach(screen);
        // Items are cleared before the rows are added, as in AnimationSelectModelView, so a
        // repeated attach starts from an empty list rather than from rows left over.
        clearItems();
        // The check is exact equality on a resource id, so a host built with any other drawable,
        // including a different model, takes the else branch; for example, a host whose icon is
        // another model's drawable gets the six generic rows.
        if (getDeviceScreen().getIconRes() == R.drawable.ic_speaker_front_denon_home_150) {
            {
                MenuItem2 item = new MenuItem2("Animate LED- Slow Blink", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        // Inside this branch the drawable is fixed to the same id the test
                        // matched, so it always equals the host's icon here.
                        BaseFragmentPage s = new LedBlinkScreen(LedBlinkScreen.BlinkMode.SLOW_BLINK, R.drawable.ic_speaker_front_denon_home_150);
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                MenuItem2 item = new MenuItem2("BLE Setup", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        // The labels map to modes in the code as written: the BLE row uses BLINK
                        // and the WPS row uses FAST_BLINK, which is the same mapping as in the
                        // else branch.
                        BaseFragmentPage s = new LedBlinkScreen(LedBlinkScreen.BlinkMode.BLINK, R.drawable.ic_speaker_front_denon_home_150);
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                MenuItem2 item = new MenuItem2("WPS Setup", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage s = new LedBlinkScreen(LedBlinkScreen.BlinkMode.FAST_BLINK, R.drawable.ic_speaker_front_denon_home_150);
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                MenuItem2 item = new MenuItem2("Animate LED- Quick Blink", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage s = new LedBlinkScreen(LedBlinkScreen.BlinkMode.QUICK_BLINK, R.drawable.ic_speaker_front_denon_home_150);
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                MenuItem2 item = new MenuItem2("Animate LED- Pause Blink", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage s = new LedBlinkScreen(LedBlinkScreen.BlinkMode.PAUSE_BLINK, R.drawable.ic_speaker_front_denon_home_150);
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                MenuItem2 item = new MenuItem2("Press Connect", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        // This is the only row that opens a page without passing any drawable or
                        // animation id.
                        BaseFragmentPage s = new ConnectPressScreen();
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                MenuItem2 item = new MenuItem2("Lottie LED Test", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        // The anonymous subclass of LottieAnimationTest.Settings supplies two
                        // things, whether the animation loops and which raw resource plays, and it
                        // is used directly as the pushed page.
                        BaseFragmentPage s = new LottieAnimationTest.Settings() {
                            @Override
                            public boolean isRepeating() {
                                return true;
                            }

                            @Override
                            public int getAnimationRes() {
                                return R.raw.denon_home150_led_blinking_green;
                            }
                        };
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                MenuItem2 item = new MenuItem2("Lottie Connect Button", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        // This raw animation is reused by two rows in the else branch, one looping
                        // and one single play.
                        BaseFragmentPage s = new LottieAnimationTest.Settings() {
                            @Override
                            public boolean isRepeating() {
                                return true;
                            }

                            @Override
                            public int getAnimationRes() {
                                return R.raw.denonhome150_connect_btn_single_press;
                            }
                        };
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }
        } else {
            // The icon is read once at attach time and captured as a final local, so the actions
            // use this value even if the host's icon changes later; the container id, by contrast,
            // is read when a row runs.
            final int drawableRes = getDeviceScreen().getIconRes();
            {
                MenuItem2 item = new MenuItem2("BLE Setup", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        // Only the two LedBlinkScreen rows in this branch follow the host's icon;
                        // the Lottie rows below play fixed raw resources whatever the host is.
                        BaseFragmentPage s = new LedBlinkScreen(LedBlinkScreen.BlinkMode.BLINK, drawableRes);
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                MenuItem2 item = new MenuItem2("WPS Setup", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage s = new LedBlinkScreen(LedBlinkScreen.BlinkMode.FAST_BLINK, drawableRes);
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                // This row and the next each play a fixed animation for one model, so on a host of
                // a different model they still show that model's animation.
                MenuItem2 item = new MenuItem2("Lottie LED Test: Home 350 Loop", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage s = new LottieAnimationTest.Settings() {
                            @Override
                            public boolean isRepeating() {
                                return true;
                            }

                            @Override
                            public int getAnimationRes() {
                                return R.raw.denon_home350_led_blinking_green;
                            }
                        };
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                MenuItem2 item = new MenuItem2("Lottie LED Test: ORBIT 3 Loop", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage s = new LottieAnimationTest.Settings() {
                            @Override
                            public boolean isRepeating() {
                                return true;
                            }

                            @Override
                            public int getAnimationRes() {
                                return R.raw.heos_3_led_blinking_green;
                            }
                        };
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                // This row and the last one differ only in isRepeating, which lets looped and
                // single playback of the same animation be compared.
                MenuItem2 item = new MenuItem2("Lottie: Press Connect: Loop", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage s = new LottieAnimationTest.Settings() {
                            @Override
                            public boolean isRepeating() {
                                return true;
                            }

                            @Override
                            public int getAnimationRes() {
                                return R.raw.denonhome150_connect_btn_single_press;
                            }
                        };
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }{
                MenuItem2 item = new MenuItem2("Lottie: Press Connect: Single", 0);
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage s = new LottieAnimationTest.Settings() {
                            @Override
                            public boolean isRepeating() {
                                // This is the only row in either branch where isRepeating returns
                                // false.
                                return false;
                            }

                            @Override
                            public int getAnimationRes() {
                                return R.raw.denonhome150_connect_btn_single_press;
                            }
                        };
                        s.setContainerId(getDeviceScreen().getContainerId());
                        ViewHandlerProvider.pushView(s);
                    }
                });
                addItem(item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base click is handled before onRefresh, in the same order as in
        // AnimationSelectModelView.
        super.onItemClick(parent, view, position, id);
        onRefresh();
    }

    public DeviceScreen getDeviceScreen() {
        // This cast is narrower than the BaseFragmentPage cast in AnimationSelectModelView because
        // onAttach needs getIconRes; a host of another page type throws ClassCastException, and a
        // null playable fails at getIconRes during attach.
        return (DeviceScreen) super.getPlayable();
    }
}
