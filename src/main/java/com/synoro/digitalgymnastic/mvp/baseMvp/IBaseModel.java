/*
 * Marker bound for BasePresenter's model type; declares no methods.
 */
package com.synoro.digitalgymnastic.mvp.baseMvp;

public interface IBaseModel {

}
