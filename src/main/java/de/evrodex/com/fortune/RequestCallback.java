package de.evrodex.com.fortune;

/**
 * Receives the booking submit result. Both paths close the progress dialog shown in onClick before
 * showing the outcome dialog.
 */
class RequestCallback implements de.evrodex.com.listeners.ActionResultListener {

    final de.evrodex.com.fortune.SubsequentBookingFragment fragment;

    RequestCallback(de.evrodex.com.fortune.SubsequentBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String errorMessage) {
        // В случае ошибки закрываем загрузку и выкидываем сообщение об ошибке
        de.evrodex.com.data.AppUtils.dismissProgressDialog();
        this.fragment.showErrorDialog();
    }

    @Override
    public void onSuccess() {
        // В случае успеха закрываем загрузку и выкидываем сообщение об успехе
        de.evrodex.com.data.AppUtils.dismissProgressDialog();
        this.fragment.showSuccessDialog();
    }
}
