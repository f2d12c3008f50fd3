package de.evrodex.com.fortune;

/**
 * Receives the booking submit result. Both paths close the progress dialog shown in onClick before
 * showing the outcome dialog.
 */
class RequestCallback implements de.evrodex.com.listeners.ActionResultListener {

    final de.evrodex.com.fortune.SubsequentBookingFragment outer;

    RequestCallback(de.evrodex.com.fortune.SubsequentBookingFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onError(String errorMessage) {
        // В случае ошибки закрываем загрузку и выкидываем сообщение об ошибке
        de.evrodex.com.data.AppUtils.dismissProgressDialog();
        this.outer.showErrorDialog();
    }

    @Override
    public void onSuccess() {
        // В случае успеха закрываем загрузку и выкидываем сообщение об успехе
        de.evrodex.com.data.AppUtils.dismissProgressDialog();
        this.outer.showSuccessDialog();
    }
}
