/*
 * Success-or-error callback for a shop request; ShopRequestCallback implements it.
 */
package de.evrodex.com.listeners;

public interface ShopRequestListener {
    void onSuccess();
    void onError(String message);
}
