/*
 * Defines the two-way contract for the feedback screen: the view passes the form values to
 * submitQuestion, and the presenter reports the outcome back through isSuccess.
 */
package com.torvivan.st.ui.main.aboutme.aboutquestion;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;

/**
 * Function：问题反馈
 */

public interface AboutQuestionContract {
    interface Presenter extends IBasePresenter {
        /**
         * All five arguments are Strings, so the compiler cannot catch swapped values; callers
         * must keep the order email, mobile, name, picIds, problem.
         */
        void submitQuestion(String email, String mobile, String name, String picIds, String problem);
    }

    interface View extends IBaseView<Presenter> {
        void isSuccess(boolean isSuccess);
    }
}
