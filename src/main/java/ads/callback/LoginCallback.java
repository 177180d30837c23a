/*
 * Standalone login listener that reports success with a result bean, failure with title and
 * message, or offline.
 */
package ads.callback;

import com.common.account.bean.LoginResultBean;

public interface LoginCallback {
    void onSuccess(LoginResultBean accountVo);

    void onFail(String title, String message);

    void offLine();
}
