/*
 * Runs circular reveal animations on Android Lollipop and later, in two forms. RevealBuilder,
 * created by from(), grows a full-window ImageView overlay out of a target view's centre. It then
 * calls back, applies a fade transition, and a second later shrinks and removes the overlay.
 * ViewRevealBuilder, created by show() or hide(), reveals or conceals one view in place and leaves
 * it VISIBLE or INVISIBLE at the end. Below Lollipop both builders skip the animation and go
 * straight to their finish step, so the callback still runs.
 */
package com.galrafen.knowledge.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CircularReveal {
    /**
     * Covers the window with an overlay and plays the reveal out of target's centre; activity
     * supplies the decor view that the overlay is added to and removed from.
     */
    public static class RevealBuilder {
        private View target;
        private Activity activity;

        /**
         * Radius the expansion starts from and the later collapse returns to.
         */
        private float startRadius = 0f;
        private RevealCallback callback;
        /**
         * Drawable shown in the overlay; plain white unless setImageResource replaces it.
         */
        private int imageResId = android.R.color.white;
        /**
         * Both animation resources go to overridePendingTransition once the expansion ends.
         */
        private int enterAnim = android.R.anim.fade_in;
        private int exitAnim = android.R.anim.fade_out;
        /**
         * Collapse length in milliseconds; null means start derives it from the radius, and the
         * expansion runs for 90% of it.
         */
        private Long duration;

        public RevealBuilder(Activity activity, View target) {
            this.activity = activity;
            this.target = target;
        }

        public RevealBuilder setImageResource(int resId) {
            this.imageResId = resId;
            return this;
        }

        /**
         * Schedules action on the target view's message queue and returns this for chaining; it is
         * not tied to the animation's timing.
         */
        public RevealBuilder postDelayed(Runnable action, long delayMillis) {
            target.postDelayed(action, delayMillis);
            return this;
        }

        @SuppressLint("NewApi")
        public void start(RevealCallback callback) {
            this.callback = callback;

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                finish();
            } else {
                // Target's centre in window coordinates, which the reveal then uses as the
                // overlay's centre.
                int[] location = new int[2];
                target.getLocationInWindow(location);
                final int centerX = location[0] + target.getWidth() / 2;
                final int centerY = location[1] + target.getHeight() / 2;

                final ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(imageResId);
                final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                final int width = decorView.getWidth();
                final int height = decorView.getHeight();
                // The overlay takes the decor view's current size, so a window not yet laid out
                // (width or height 0) yields a zero-sized overlay.
                decorView.addView(imageView, width, height);
                // 选择一个到达点距离最远的点的距离为指定半径
                int dx = Math.max(centerX, width - centerX);
                int dy = Math.max(centerY, height - centerY);
                // Plus one so the circle fully covers the farthest corner; e.g. centre (100, 300)
                // in a 1080x1920 window gives dx 980, dy 1620 and radius 1894.
                final int radius = (int) Math.sqrt(dx * dx + dy * dy) + 1;
                try {
                    final Animator animator = ViewAnimationUtils.createCircularReveal(imageView, centerX, centerY, startRadius, radius);

                    // Window diagonal, the largest radius any centre could need; 1080x1920 gives
                    // 2203.
                    final int maxRadius = (int) Math.sqrt(width * width + height * height) + 1;
                    if (duration == null) {
                        // Scales 618 ms by the square root of the radius's share of the diagonal,
                        // so smaller circles run shorter; 1894 of 2203 gives about 573 ms, and the
                        // value stays in the field for any later start.
                        duration = (long) (Math.sqrt(1. * radius / maxRadius) * 618);
                    }
                    // The expansion takes 90% of the duration, 515 ms in that example, while the
                    // collapse later takes the full value.
                    animator.setDuration((long) (duration * 0.9));
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The callback runs before overridePendingTransition, which only
                            // affects an activity start or finish requested just before it.
                            finish();
                            activity.overridePendingTransition(enterAnim, exitAnim);
                            // The collapse starts 1000 ms after the expansion ends, and a
                            // finishing activity skips both the collapse and the overlay's
                            // removal.
                            target.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!activity.isFinishing()) {
                                        try {
                                            // Same centre, with the radius running back from the
                                            // full radius to startRadius over the whole duration.
                                            final Animator animator = ViewAnimationUtils.createCircularReveal(imageView, centerX, centerY, radius, startRadius);
                                            animator.setDuration(duration);

                                            animator.addListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    try {
                                                        // Removing the overlay ends the sequence; any
                                                        // exception is only printed.
                                                        decorView.removeView(imageView);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            animator.start();
                                        } catch (Exception e) {
                                            // If the collapse cannot be created or started, the
                                            // overlay is removed at once instead.
                                            e.printStackTrace();
                                            try {
                                                decorView.removeView(imageView);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    });
                    animator.start();
                } catch (Exception e) {
                    // A failure to create the expansion still reports completion through the
                    // callback.
                    e.printStackTrace();
                    finish();
                }
            }
        }

        /**
         * Reads the callback that start stores before taking any path that reaches here.
         */
        private void finish() {
            callback.onFinished();
        }
    }

    /**
     * 显示或隐藏，以指定view为中心点
     */
    public static class ViewRevealBuilder {
        /**
         * Optional view whose centre, clamped into targetView, becomes the reveal centre; when
         * null, the target's own centre is used.
         */
        private View anchorView;
        private View targetView;
        private boolean showing;
        /**
         * Animation length in milliseconds for both showing and hiding.
         */
        private long duration = 618;
        /**
         * Both radii are boxed so null means not chosen yet; the constructor fixes one end at zero
         * and start fills the other.
         */
        private Float startRadius;
        private Float endRadius;
        private RevealCallback listener;

        public ViewRevealBuilder(View targetView, boolean showing) {
            this.targetView = targetView;
            this.showing = showing;
            if (showing) {
                //显示，半径由0至targetView对角线距离
                startRadius = 0f;
            } else {
                //隐藏，半径由targetView对角线距离至0
                endRadius = 0f;
            }
        }

        /**
         * 设置动画结束时的半径
         *
         * @param endRadius 结束时的半径
         * @return this
         */
        public ViewRevealBuilder setEndRadius(float endRadius) {
            this.endRadius = endRadius;
            return this;
        }

        /**
         * Starts without a listener; finish checks for null, so the final visibility is still
         * applied.
         */
        public void start() {
            start(null);
        }


        @SuppressLint("NewApi")
        public void start(RevealCallback listener) {
            this.listener = listener;
            // androidL以下无动画，直接显示或隐藏
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                finish();
            } else {
                int centerX;
                int centerY;
                int radius;
                if (anchorView != null) {
                    // 获取anchorView的中心点坐标
                    int[] location = new int[2];
                    anchorView.getLocationInWindow(location);
                    int cx = location[0] + anchorView.getWidth() / 2;
                    int cy = location[1] + anchorView.getHeight() / 2;

                    // 获取targetView在窗口中的位置
                    int[] targetLocation = new int[2];
                    targetView.getLocationInWindow(targetLocation);
                    int left = targetLocation[0];
                    int top = targetLocation[1];
                    int right = left + targetView.getWidth();
                    int bottom = top + targetView.getHeight();
                    // 取锚点坐标在targetView内的点作为中心点
                    centerX = Math.max(left, cx);
                    centerX = Math.min(centerX, right);
                    centerY = Math.max(top, cy);
                    centerY = Math.min(centerY, bottom);
                    centerX = centerX - left;
                    centerY = centerY - top;
                    // 以中心点到四个顶点距离最远的距离作为半径
                    int w = targetView.getWidth();
                    int h = targetView.getHeight();
                    final int dx = Math.max(centerX, w - centerX);
                    final int dy = Math.max(centerY, h - centerY);
                    radius = (int) Math.sqrt(dx * dx + dy * dy) + 1;
                } else {
                    // the view's own centre, in its own coordinates as createCircularReveal takes them
                    centerX = targetView.getWidth() / 2;
                    centerY = targetView.getHeight() / 2;
                    int w = targetView.getWidth();
                    int h = targetView.getHeight();
                    // Uses the full diagonal rather than half of it, which more than covers every
                    // corner from the centre; a 300x400 view gives radius 501.
                    radius = (int) Math.sqrt(w * w + h * h) + 1;
                }

                // Fills only the end the constructor left open and setEndRadius did not set, so
                // for that view show runs from 0 to 501 and hide from 501 to 0.
                if (showing && endRadius == null) {
                    endRadius = radius + 0f;
                } else if (!showing && startRadius == null) {
                    startRadius = radius + 0f;
                }

                try {
                    final Animator animator = ViewAnimationUtils.createCircularReveal(targetView, centerX, centerY, startRadius, endRadius);
                    // Made VISIBLE before animating even when hiding, so the shrinking circle can
                    // be seen; finish then sets the final state.
                    targetView.setVisibility(View.VISIBLE);
                    animator.setDuration(duration);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            finish();
                        }
                    });
                    animator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the view jumps straight to its final visibility and the listener
                    // still runs.
                    finish();
                }
            }
        }

        /**
         * Final state is VISIBLE after show and INVISIBLE, still taking layout space, after hide;
         * this is also the only step run below Lollipop.
         */
        private void finish() {
            if (showing) {
                targetView.setVisibility(View.VISIBLE);
            } else {
                targetView.setVisibility(View.INVISIBLE);
            }
            if (listener != null) {
                listener.onFinished();
            }
        }
    }


    /**
     * The second argument becomes the builder's target, whose centre the overlay grows from.
     */
    public static RevealBuilder from(Activity activity, View anchorView) {
        return new RevealBuilder(activity, anchorView);
    }

    public static ViewRevealBuilder show(View targetView) {
        return new ViewRevealBuilder(targetView, true);
    }

    public static ViewRevealBuilder hide(View targetView) {
        return new ViewRevealBuilder(targetView, false);
    }

    /**
     * Single completion hook shared by both builders.
     */
    public interface RevealCallback {
        void onFinished();
    }


}
