/*
 * Form for a subsequent booking request: the user picks a shop and enters net value, purchase
 * date, order number, email and a message, then submits it to the backend. onCreateView inflates
 * the layout, onActivityCreated binds the fields and fills the shop spinner from HomeActivity's
 * shop list, and the date field opens a picker through DatePickerClickListener and
 * DateSetListener, which share the calendar field. On submit the form is validated, a progress
 * dialog is shown and ApiHelper.submitForm is called with a RequestCallback, which closes the
 * progress dialog and shows the success or error dialog. The button of either dialog leads back to
 * the home fragment.
 */
package de.evrodex.com.fortune;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import de.evrodex.com.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SubsequentBookingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private AppCompatSpinner shopSpinner;        //shopauswahl_spinner
    /**
     * Takes the focus and the error text when no shop is chosen.
     */
    AppCompatEditText shopSpinnerEditText;
    /**
     * Takes the error for a missing date, while the date itself is read from purchaseDateText.
     */
    AppCompatEditText purchaseDateEditText;
    AppCompatEditText netValueEditText;         //"et_nett"
    /**
     * Its text is set in this class only by updateDateText, and submit sends that text as the
     * purchase date.
     */
    AppCompatTextView purchaseDateText;         //et_einkaufsdatum
    AppCompatEditText orderNumberEditText;
    AppCompatEditText emailEditText;
    AppCompatEditText messageEditText;
    AppCompatButton submitButton;
    /**
     * Set in onAttach; the dialog listeners read it to reach HomeActivity.
     */
    androidx.appcompat.app.AppCompatActivity activity;

    private String[] shopNames;                 // список имен магазинов для спиннера: выбор магазина
    private String[] shopIds;                   // список ids магазинов (внутренние имена) в том же порядке, что имена
    /**
     * Stays null until the spinner reports a selection, and validateForm refuses to submit while
     * it is null.
     */
    private String selectedShopId = null;       // вбыранный id по имени магазина
    private View rootView;
    /**
     * Starts at the current date and time; the picker listeners read and write it.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(SubsequentBookingFragment.this);

    // Локальный мутод обновления даты
    void updateDateText() {
        // Формат даты берется из ресурсов
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dateFormat));
        // The submitted purchase date is this formatted text, so the dateFormat resource pattern
        // is also what the server receives.
        this.purchaseDateText.setText(sdf.format(this.calendar.getTime()));
    }

    // Валидация формы до отправки запроса на сервер: проверяем все поля
    private boolean validateForm() {
        // The email is trimmed in place first, so surrounding spaces neither fail the pattern
        // check nor reach the request.
        this.emailEditText.setText(this.emailEditText.getText().toString().trim());
        // The shop is checked before any text field and its error shows on shopSpinnerEditText.
        if (this.selectedShopId == null) {
            this.shopSpinnerEditText.requestFocus();
            this.shopSpinnerEditText.setError(((de.evrodex.com.activities.HomeActivity) getActivity()).getResources().getString(R.string.noch_empty_shop_name));
            return false;
        }

        // The else-if chain stops at the first empty or invalid field, so at most one error is
        // shown.
        if (this.netValueEditText.getText().toString().isEmpty()) {
            this.netValueEditText.requestFocus();
            this.netValueEditText.setError(((de.evrodex.com.activities.HomeActivity) getActivity()).getResources().getString(R.string.noch_order_value));
            return false;
        } else if (this.purchaseDateText.getText().toString().isEmpty()) {
            this.purchaseDateEditText.requestFocus();
            this.purchaseDateEditText.setError(((de.evrodex.com.activities.HomeActivity) getActivity()).getResources().getString(R.string.noch_order_date));
            return false;
        } else if (this.orderNumberEditText.getText().toString().isEmpty()) {
            this.orderNumberEditText.requestFocus();
            this.orderNumberEditText.setError(((de.evrodex.com.activities.HomeActivity) getActivity()).getResources().getString(R.string.noch_order_number));
            return false;
        } else if (this.emailEditText.getText().toString().isEmpty()) {
            this.emailEditText.requestFocus();
            this.emailEditText.setError(((de.evrodex.com.activities.HomeActivity) getActivity()).getResources().getString(R.string.noch_empty_email));
            return false;
        } else if (!this.emailEditText.getText().toString().isEmpty() && !android.util.Patterns.EMAIL_ADDRESS.matcher(this.emailEditText.getText().toString()).matches()) {
            this.emailEditText.requestFocus();
            this.emailEditText.setError(((de.evrodex.com.activities.HomeActivity) getActivity()).getResources().getString(R.string.noch_error_invalid_email));
            return false;
        }
        // The message field is not checked, so it may be sent empty.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView comes from onCreateView, which runs before this method.
        this.shopSpinner = (AppCompatSpinner) this.rootView.findViewById(R.id.shopauswahl_spinner);
        this.shopSpinnerEditText = (AppCompatEditText) this.rootView.findViewById(R.id.shopauswahl_spinner_edit_text);
        this.purchaseDateEditText = (AppCompatEditText) this.rootView.findViewById(R.id.et_einkaufsdatum_edit_text);

        // Инициализируем поля интерфейса, кнопку, обработчик клика по дате покупки
        this.netValueEditText = (AppCompatEditText) this.rootView.findViewById(R.id.et_nett);
        this.purchaseDateText = (AppCompatTextView) this.rootView.findViewById(R.id.et_einkaufsdatum);
        this.orderNumberEditText = (AppCompatEditText) this.rootView.findViewById(R.id.et_bestellnummer);
        this.emailEditText = (AppCompatEditText) this.rootView.findViewById(R.id.et_email);
        this.messageEditText = (AppCompatEditText) this.rootView.findViewById(R.id.et_nachricht);
        this.submitButton = (AppCompatButton) this.rootView.findViewById(R.id.btn_submit);
        // Submit clicks are handled by this fragment's own onClick.
        this.submitButton.setOnClickListener(this);
        this.purchaseDateText.setOnClickListener(new DatePickerClickListener(SubsequentBookingFragment.this));

        // заполняем спиннер магазинами из активити и назначаем обработчик выбора
        if (getShops() != null) {
            this.shopNames = new String[getShops().size()];
            this.shopIds = new String[getShops().size()];
            for (int i = 0; i < getShops().size(); i++) {
                // Concatenating with "" turns each value into a String, giving "null" for a null
                // name or id.
                this.shopNames[i] = getShops().get(i).getName() + "";
                this.shopIds[i] = getShops().get(i).getId() + "";
            }
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, this.shopNames);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.shopSpinner.setAdapter(spinnerArrayAdapter);
            this.shopSpinner.setOnItemSelectedListener(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity.
        this.activity = (androidx.appcompat.app.AppCompatActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button acts; any other id just returns.
        switch (v.getId()) {
            // Только если всё ОК, делаем запрос
            case R.id.btn_submit:
                // When validation fails, validateForm has already focused the first bad field and
                // set its error, and the case falls through to default, which returns.
                if (validateForm()) {
                    // The progress dialog is shown before the request; RequestCallback dismisses
                    // it on both success and error.
                    de.evrodex.com.data.AppUtils.showProgressDialog((de.evrodex.com.activities.HomeActivity) this.activity, ((de.evrodex.com.activities.HomeActivity) getActivity()).getResources().getString(R.string.noch_please_wait));
                    submit();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_nachbuchungsanfrage, container, false);
        // Asks the host to rebuild its options menu for this screen.
        getActivity().invalidateOptionsMenu();
        return this.rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes shopIds, which is in the same order as the spinner's name array.
        this.selectedShopId = this.shopIds[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        ((de.evrodex.com.activities.HomeActivity) this.activity).navigationView.setCheckedItem(R.id.nav_nachbu);
        // Sets the screen title each time the fragment comes back to the front.
        this.activity.setTitle(getResources().getString(R.string.wie_nachbuchungsanfrage));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds nothing to the base state, so selectedShopId and calendar are not saved here.
        super.onSaveInstanceState(outState);
    }

    // Делаем сетевой запрос
    private void submitRequest(String deviceUserId, String shopId, String netValue,
                               String purchaseDate, String orderNumber, String email, String message) {
        // The RequestCallback routes the server's success or error back to this fragment's
        // dialogs.
        de.evrodex.com.data.ApiHelper.submitForm(getActivity().getApplicationContext(), deviceUserId, shopId,
                netValue, purchaseDate, orderNumber, email, message, new RequestCallback(SubsequentBookingFragment.this));
    }

    // Метод отображения диалога в случае ошибки
    void showErrorDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        // Not cancelable, so the Ok button is the only way out, and it leads to the home fragment.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(((de.evrodex.com.activities.HomeActivity) getActivity()).getResources().getString(R.string.noch_error_message));
        alertDialogBuilder.setPositiveButton("Ok", new ErrorDialogListener(SubsequentBookingFragment.this));
        alertDialogBuilder.show();
    }

    // Метод отображения диалогового окна в случае успеха
    void showSuccessDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        // Not cancelable, so the user leaves only through the button, which opens the home
        // fragment.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(((de.evrodex.com.activities.HomeActivity) getActivity()).getResources().getString(R.string.noch_success_title));
        alertDialogBuilder.setMessage(((de.evrodex.com.activities.HomeActivity) getActivity()).getResources().getString(R.string.noch_success_message));
        alertDialogBuilder.setPositiveButton("ok", new SuccessDialogListener(SubsequentBookingFragment.this));
        alertDialogBuilder.show();
    }

    // Метод делает запрос
    private void submit() {
        // The device user id from PreferenceStore identifies the sender.
        String deviceUserId = de.evrodex.com.data.PreferenceStore.getDeviceUserId();
        // Non-null here because submit runs only after validateForm has passed.
        String shopId = this.selectedShopId;
        String netValue = this.netValueEditText.getText().toString();
        // Sends the date text as formatted by updateDateText.
        String purchaseDate = this.purchaseDateText.getText().toString();
        String orderNumber = this.orderNumberEditText.getText().toString();
        String email = this.emailEditText.getText().toString();
        // Sent as typed, possibly empty.
        String message = this.messageEditText.getText().toString();
        submitRequest(deviceUserId, shopId, netValue, purchaseDate, orderNumber, email, message);
    }

    private List<de.evrodex.com.model.Shop> getShops() {
        // Casts the host to HomeActivity; onActivityCreated handles a null shop list.
        return ((de.evrodex.com.activities.HomeActivity) this.activity).getShops();
    }
}
