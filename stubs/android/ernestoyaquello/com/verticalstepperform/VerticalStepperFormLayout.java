/*
 * Builder.init sizes the layout's parallel arrays, one slot per title for the number circle, body,
 * error text, button and completed flag. It fills each body from the form's createStepContentView
 * and opens step 0; from then on, active names the only visible body. The form drives progress
 * through setActiveStepAsCompleted and setActiveStepAsUncompleted, and those methods and
 * goToNextStep need init first, as the arrays are null until then. open calls onStepOpening each
 * time a step is shown, including when a title tap reopens one; that tap is ignored until all
 * earlier steps are completed. Circles up to the active step, or already completed, take the
 * primary colour.
 */
package ernestoyaquello.com.verticalstepperform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ernestoyaquello.com.verticalstepperform.interfaces.VerticalStepperForm;

/**
 * Stand-in for the VerticalStepperForm library's layout (the library isn't served), written from
 * what RegisterActivity calls: a vertical list of titled steps, one open at a time. A step's
 * button goes on once the form marks the step completed; the last step's button confirms.
 */
public class VerticalStepperFormLayout extends ScrollView {
    private final LinearLayout list;
    private VerticalStepperForm form;
    private TextView[] numbers;
    private LinearLayout[] bodies;
    private TextView[] errors;
    private Button[] buttons;
    private boolean[] completed;
    private int active;
    private int numberColor;
    private boolean titlesOpenSteps;

    public VerticalStepperFormLayout(Context context) {
        this(context, null);
    }

    public VerticalStepperFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        list.setPadding(padding, padding, padding, padding);
        addView(list);
    }

    /** Marks the open step completed. */
    public void setActiveStepAsCompleted() {
        completed[active] = true;
        errors[active].setVisibility(GONE);
        buttons[active].setEnabled(true);
        paintNumbers();
    }

    /** Marks the open step uncompleted and shows why. */
    public void setActiveStepAsUncompleted(String message) {
        completed[active] = false;
        errors[active].setText(message);
        errors[active].setVisibility(VISIBLE);
        buttons[active].setEnabled(false);
        paintNumbers();
    }

    /** Opens the next step once the open one is completed. */
    public void goToNextStep() {
        if (completed[active] && active < bodies.length - 1) {
            open(active + 1);
        }
    }

    private void open(int step) {
        active = step;
        for (int i = 0; i < bodies.length; i++) {
            bodies[i].setVisibility(i == step ? VISIBLE : GONE);
        }
        form.onStepOpening(step);
        paintNumbers();
    }

    // steps done or open in the form's colour, the ones ahead in grey
    private void paintNumbers() {
        for (int i = 0; i < numbers.length; i++) {
            ((GradientDrawable) numbers[i].getBackground()).setColor(i <= active || completed[i] ? numberColor : Color.LTGRAY);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Builds the steps of a form. */
    public static class Builder {
        private final VerticalStepperFormLayout layout;
        private final String[] titles;
        private final VerticalStepperForm form;
        private final Activity activity;
        private int numberColor = Color.DKGRAY;
        private int titleColor = Color.BLACK;
        private int numberTextColor = Color.WHITE;
        private boolean titlesOpenSteps;

        private Builder(VerticalStepperFormLayout layout, String[] titles, VerticalStepperForm form, Activity activity) {
            this.layout = layout;
            this.titles = titles;
            this.form = form;
            this.activity = activity;
        }

        public static Builder newInstance(VerticalStepperFormLayout layout, String[] titles, VerticalStepperForm form, Activity activity) {
            return new Builder(layout, titles, form, activity);
        }

        /** Colour of the step number circles. */
        public Builder primaryColor(int color) {
            numberColor = color;
            return this;
        }

        /** Colour of the step titles. */
        public Builder stepTitleTextColor(int color) {
            titleColor = color;
            return this;
        }

        /** Colour of the numbers in the circles. */
        public Builder stepNumberTextColor(int color) {
            numberTextColor = color;
            return this;
        }

        /** Whether tapping the title of a step already reached opens it again. */
        public Builder titlesOpenSteps(boolean titlesOpenSteps) {
            this.titlesOpenSteps = titlesOpenSteps;
            return this;
        }

        /** Builds the steps and opens the first. */
        public void init() {
            final VerticalStepperFormLayout l = layout;
            int n = titles.length;
            l.form = form;
            l.numberColor = numberColor;
            l.titlesOpenSteps = titlesOpenSteps;
            l.numbers = new TextView[n];
            l.bodies = new LinearLayout[n];
            l.errors = new TextView[n];
            l.buttons = new Button[n];
            l.completed = new boolean[n];
            for (int i = 0; i < n; i++) {
                final int step = i;
                LinearLayout header = new LinearLayout(activity);
                header.setGravity(Gravity.CENTER_VERTICAL);
                header.setPadding(0, l.dp(8), 0, l.dp(8));
                TextView number = new TextView(activity);
                number.setText(String.valueOf(i + 1));
                number.setTextColor(numberTextColor);
                number.setGravity(Gravity.CENTER);
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                number.setBackground(circle);
                header.addView(number, l.dp(28), l.dp(28));
                TextView title = new TextView(activity);
                title.setText(titles[i]);
                title.setTextColor(titleColor);
                title.setTextSize(16);
                title.setPadding(l.dp(12), 0, 0, 0);
                header.addView(title);
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // a step is reached when every step before it is completed
                        for (int j = 0; j < step; j++) {
                            if (!l.completed[j]) {
                                return;
                            }
                        }
                        if (l.titlesOpenSteps && step != l.active) {
                            l.open(step);
                        }
                    }
                });
                l.list.addView(header);

                LinearLayout body = new LinearLayout(activity);
                body.setOrientation(LinearLayout.VERTICAL);
                body.setPadding(l.dp(40), 0, 0, l.dp(8));
                View content = form.createStepContentView(i);
                if (content != null) {
                    body.addView(content);
                }
                TextView error = new TextView(activity);
                error.setTextColor(Color.rgb(0xD3, 0x2F, 0x2F));
                error.setVisibility(GONE);
                body.addView(error);
                Button button = new Button(activity);
                button.setText(i == n - 1 ? "确认" : "继续");
                button.setEnabled(false);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (step == l.bodies.length - 1) {
                            l.form.sendData();
                        } else {
                            l.goToNextStep();
                        }
                    }
                });
                body.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                l.list.addView(body);

                l.numbers[i] = number;
                l.bodies[i] = body;
                l.errors[i] = error;
                l.buttons[i] = button;
            }
            l.open(0);
        }
    }
}
