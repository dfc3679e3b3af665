/*
 * Marker type with no methods, the type that Presenter.attachView accepts.
 */
package com.zalvofen.youshi.appBase.baseNetwork.view;

public interface View {
}
