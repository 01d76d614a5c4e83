package ernestoyaquello.com.verticalstepperform.interfaces;

import android.view.View;

/**
 * Stand-in for the VerticalStepperForm library's form callback (the library isn't served); the
 * names are the ones RegisterActivity implements.
 */
public interface VerticalStepperForm {
    /** The content view of a step, asked once when the form is built. */
    View createStepContentView(int stepNumber);

    /** A step was opened; the form checks it and marks it completed or not. */
    void onStepOpening(int stepNumber);

    /** The confirm button of the last step was pressed. */
    void sendData();
}
