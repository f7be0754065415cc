/*
 * Shows a blinking-LED animation for a speaker, chosen from the bound model's icon resource id and
 * blink mode, above a caption picked from the blink mode alone. onAttach sets the caption, picks
 * one animated vector drawable from the icon and mode pair, registers an end callback on it and
 * starts it. Each time a run ends while the view is active, the callback posts restartTask after a
 * delay set by the blink mode, and restartTask starts the drawable again; that loop repeats until
 * onHide sets the hidden flag and stops the drawable. The animation field and the hidden flag are
 * the state shared by onAttach, onHide, the callback and restartTask, and onAttach clears the flag
 * so a later attach can loop again.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import unnamed.Page;
import unnamed.UiThread;

public class AnimationLEDView extends BaseDataView {
    /**
     * Holds the drawable chosen in onAttach; it stays null until some icon and mode pair matches,
     * and while it is null nothing is set on the image view and no loop starts.
     */
    AnimatedVectorDrawableCompat animation;

    /** Set while the view is hidden, so no posted restart starts the animation again. */
    private boolean hidden;

    public AnimationLEDView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this attribute-set constructor, so it is the one that runs when the
     * view comes from XML.
     */
    public AnimationLEDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the bound data model is a LedBlinkScreen; any other model type throws here.
     */
    public LedBlinkScreen getModel() {
        return (LedBlinkScreen) super.getPlayable();
    }

    @Override
    public void onHide() {
        // Stopping here keeps the current cycle from running on after the view stops. A restart
        // already posted, or posted by the stop, sees the hidden flag and does nothing.
        hidden = true;
        if (animation != null) animation.stop();
        super.onHide();
    }

    @Override
    public void onAttach(Page screen) {
        super.onAttach(screen);
        // Cleared after the base attach so that restartTask, which bails out while this flag is
        // set, can restart the drawable again after an earlier onHide.
        hidden = false;

        // The caption view may be absent from the layout, so the text is set only when it is
        // found; a blink mode with no branch below leaves whatever text the layout already had.
        TextView message = (TextView)findViewById(R.id.message);
        if (message != null) {
            // The caption depends on the blink mode only, not on the speaker icon; for example
            // FAST_BLINK shows "WPS Setup" for every speaker, and each branch calls getModel
            // again, repeating its cast.
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.SLOW_BLINK) {
                message.setText("Animate LED - Slow Blink");
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                message.setText("BLE Setup");
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                message.setText("WPS Setup");
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.QUICK_BLINK) {
                message.setText("Animate LED - Quick Blink");
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.PAUSE_BLINK) {
                message.setText("Animate LED - Pause Blink");
            }
        }
        // The image view is used only inside the branch that runs when an animation was chosen
        // below.
        final AppCompatImageView imageView = (AppCompatImageView)findViewById(R.id.image);


        // The outer branches compare the model's icon resource id and the inner ones the blink
        // mode; only one icon handles all five modes, the rest handle just BLINK and FAST_BLINK.
        // For example ic_speaker_front with QUICK_BLINK matches no inner branch, so this pass
        // assigns nothing to the animation field.
        if(getModel().getIconResId() == R.drawable.ic_speaker_front) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                // AnimatedVectorDrawableCompat.create returns null when the resource cannot be
                // loaded, so a failed load falls through to the same null check below as an
                // unmatched pair.
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_speaker_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_speaker_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_home_150) {
            // This icon is the only one with SLOW_BLINK, QUICK_BLINK and PAUSE_BLINK drawables,
            // matching the five delays the end callback knows.
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.SLOW_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_150_led_750ms_slow_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_150_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_150_led_250ms_fast_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.QUICK_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_150_led_100ms_quick_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.PAUSE_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_150_led_100ms_pause_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_home_250) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_250_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_250_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_home_350) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_350_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_350_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_heos_1) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_1_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_1_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_heos_3) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_3_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_3_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_heos_5) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_5_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_5_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_heos_7) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_7_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_7_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_heos_avr) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_avr_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_avr_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_heos_link) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_link_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_link_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_amp) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_amp_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_amp_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_homecinema_bar_hs_1) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_hc_hs1_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.hchs1_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_homecinema_bar_hs_2) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_hc_hs2_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.hchs2_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_heos_bar_hs_2) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_bar_hs2_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_bar_hs2_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_heos_subwoofer) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_subwoofer_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.heos_subwoofer_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_dht_s_716_h) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_s716h_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_s716h_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_dht_s_516_h) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_s516h_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_s516h_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_dsw_1_h) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_dsw_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_dsw_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_denon_home_sb_550) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_sb550_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.denon_sb550_led_250ms_fast_blink);
            }
        } else if(getModel().getIconResId() == R.drawable.ic_speaker_front_dt_studio_mini) {
            if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.dt_studio_mini_led_500ms_normal_blink);
            } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                animation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.dt_studio_mini_250ms_fast_blink);
            }
        }

        // Everything from here on (setting the image, the callback and the first start) is skipped
        // when no drawable was chosen or it failed to load.
        if (animation != null) {
            imageView.setImageDrawable(animation);
            // The callback drives the loop: a finished run posts restartTask, restartTask starts a
            // new run, and that run's end fires this callback again.
            animation.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // restart the blink after the pause that belongs to the blink mode
                    if (isActive()) {
                        // The pause before the next run comes from the blink mode: SLOW_BLINK 750,
                        // BLINK 500, FAST_BLINK 250, QUICK_BLINK 100, PAUSE_BLINK 10. For example
                        // a BLINK run that ends posts restartTask with 500, so each cycle is the
                        // drawable's own length plus that pause; a mode with no branch posts
                        // nothing and the drawable stays at its end.
                        if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.SLOW_BLINK) {
                            UiThread.postDelayed(restartTask, 750);
                        } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.BLINK) {
                            UiThread.postDelayed(restartTask, 500);
                        } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.FAST_BLINK) {
                            UiThread.postDelayed(restartTask, 250);
                        } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.QUICK_BLINK) {
                            UiThread.postDelayed(restartTask, 100);
                        } else if(getModel().getBlinkMode() == LedBlinkScreen.BlinkMode.PAUSE_BLINK) {
                            UiThread.postDelayed(restartTask, 10);
                        }
                    }
                    // The base callback is still called after the restart is scheduled, whether or
                    // not the view was active.
                    super.onAnimationEnd(drawable);
                }

                @Override
                public void onAnimationStart(Drawable drawable) {
                    super.onAnimationStart(drawable);
                }
            });
            // Starts only the first run; every later run comes from restartTask via the end
            // callback above.
            animation.start();
        }
    }


    /**
     * addMenuButton runs after the base setup for the same stage, the same order the hand
     * animation view uses.
     */
    @Override
    public void initViews(int stage) {
        super.initViews(stage);
        addMenuButton();
    }

    /**
     * One Runnable instance, created with the view, is reused for every restart, so each post
     * queues the same task that reads the current animation field and hidden flag when it runs.
     */
    Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            // Both checks are made when the task runs, not when it was posted: a task queued
            // before onHide finds hidden set and does nothing, and one queued before any drawable
            // was chosen finds null.
            if (animation != null && !hidden) animation.start();
        }
    };

}
