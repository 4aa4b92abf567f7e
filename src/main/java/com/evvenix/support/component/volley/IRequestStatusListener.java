/*
 * BaseDao calls these on the main thread; onSuccess gets a null bean when the reply could not be
 * parsed.
 */
package com.evvenix.support.component.volley;

import com.evvenix.bean.BaseBean;

/**
 * What a Dao reports of a request, tagged with the caller's request code.
 */
public interface IRequestStatusListener {

    void onStart(int requestCode);

    void onSuccess(int requestCode, BaseBean bean);

    void onError(VolleyError error, int requestCode);
}
