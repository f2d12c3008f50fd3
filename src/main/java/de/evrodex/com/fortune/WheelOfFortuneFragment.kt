/*
 * Shows a lucky wheel driven by a fragment-scoped SpinViewModel and also receives local broadcasts
 * for two actions through ActionReceiver. The receiver is registered in onCreate and unregistered
 * in onDestroy. onCreateView creates the view model, and onViewCreated and onResume use it
 * afterwards. onViewCreated wires the buttons and wheel listeners, picks a prize set from the
 * location and GPS flags, gives it to the wheel, and observes permission, state and result. The
 * dialog and toast helpers are called from those listeners and observers.
 */
package de.evrodex.com.fortune

import android.app.Dialog
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import de.evrodex.com.R
import de.evrodex.com.SpinViewModel
import de.evrodex.com.ViewIds
import de.evrodex.com.binding.WheelPageBinding
import de.evrodex.com.data.PreferenceStore
import rubikstudio.library.LuckyWheelView

class WheelOfFortuneFragment : Fragment() {
    lateinit var inflater: LayoutInflater
    /**
     * Assigned in onCreateView; any read before that throws, so listeners and onResume depend on
     * the view existing first.
     */
    lateinit var wofViewModel: SpinViewModel
    /**
     * One instance for the fragment's life, so the object unregistered in onDestroy is the one
     * registered in onCreate.
     */
    private val wheelReceiver = ActionReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only broadcasts whose action matches one of these two resource strings reach
        // wheelReceiver.
        val intentFilter = IntentFilter().apply {
            addAction(getString(R.string.action_refresh_token))
            addAction(getString(R.string.action_gps_status_changed))
        }
        // onCreate runs after the fragment is attached, so activity is set here.
        val localBroadcastManager = LocalBroadcastManager.getInstance(activity!!.applicationContext)
        localBroadcastManager.registerReceiver(wheelReceiver, intentFilter)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.inflater = inflater
        val binding = DataBindingUtil.inflate<WheelPageBinding>(
            inflater,
            R.layout.fragment_wheel_of_fortune,
            container,
            false
        )
        val wheelView = binding.root
        // Scoped to this fragment, so the same model instance is returned across view recreation
        // and configuration changes.
        wofViewModel = ViewModelProviders.of(this)[SpinViewModel::class.java]
        binding.viewModel = wofViewModel
        // Applies the viewModel binding immediately instead of on the next frame.
        binding.executePendingBindings()
        // With a lifecycle owner, LiveData used in the layout updates the binding while this view
        // lives.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.howToPlay.text = HtmlCompat.fromHtml(getString(R.string.how_to_play), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.howToPlay.setOnClickListener(HowToPlayClickListener(this))

        return wheelView
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so no broadcast reaches the receiver after the
        // fragment is destroyed.
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(wheelReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, for example after the settings screen opened by
        // PermissionRequestListener is closed.
        wofViewModel.updatePermissionState()
        wofViewModel.refreshAttempts()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.play).setOnClickListener (WheelSpinClickListener(this))
        // The user cannot turn the wheel by touch, so it only moves when code drives it.
        requireView().findViewById<LuckyWheelView>(ViewIds.luckyWheel).setTouchEnabled(false)
        requireView().findViewById<LuckyWheelView>(ViewIds.luckyWheel)
            .setLuckyRoundItemSelectedListener(WheelResultListener(this))


        // Tied to the view's lifecycle, so a recreated view does not pile up observers on the same
        // LiveData.
        wofViewModel.permissionGranted.observe(viewLifecycleOwner, PermissionStateObserver(this))

        requireView().findViewById<View>(ViewIds.permission_layout).run {
            findViewById<Button>(ViewIds.ask_permission).setOnClickListener(PermissionRequestListener(this@WheelOfFortuneFragment))
        }

        // Both flags must be true for the default set. For example, location enabled with GPS off
        // loads the alternate prizes.
        if (PreferenceStore.isDeviceLocationEnabled() && PreferenceStore.isGpsOn()) {
            wofViewModel.loadDefaultPrizes()
        } else {
            wofViewModel.loadAlternatePrizes()
        }

        // Must follow the load above so the wheel receives whichever set was chosen.
        requireView().findViewById<LuckyWheelView>(ViewIds.luckyWheel).setData(wofViewModel.getPrizes())

        wofViewModel.state.observe(viewLifecycleOwner, WheelStateObserver(this))

        wofViewModel.result.observe(viewLifecycleOwner, HowToPlayObserver(this))


    }

    fun showHowToPlayDialog() {
        showSplashOverDialog(getString(R.string.how_to_play_dialog_title), PreferenceStore.getFortuneWheelHowToPlayMessage())
    }

    /**
     * Returns null when the fragment currently has no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    internal fun showWaitToast(message: String) {
        // With a null root the layout is inflated without a parent.
        val layout = layoutInflater.inflate(
                R.layout.toast_wait_time, null
        ) as ViewGroup

        val text = layout.findViewById<View>(R.id.txt_message_toast) as TextView
        // The text is parsed as HTML, so markup in message is rendered.
        text.text = Html.fromHtml(message)

        // The inflated layout replaces the toast's standard view.
        val toast = Toast(context).apply {
            view = layout
            duration = Toast.LENGTH_LONG
        }
        toast.show()
    }

    /**
     * Not cancelable: the user must pick a button; position goes only to the negative listener.
     */
    fun showGambleDialog(message: String, position: Int) {
        // The builder is null when detached, and every later call on it is skipped.
        val builder = activity?.let { AlertDialog.Builder(it) }
        builder?.setMessage(message)
        builder?.setCancelable(false)
        builder?.setNegativeButton(getString(R.string.btn_already_satisfied), AcceptPrizeListener(this, position))
        builder?.setPositiveButton(getString(R.string.btn_txt_continue_to_gamble), ContinueGambleListener(this))
        val alertDialog = builder?.create()
        // Together with setCancelable(false), neither back press nor an outside touch closes the
        // dialog.
        alertDialog?.setCanceledOnTouchOutside(false)
        if (activity != null && alertDialog != null) {
            alertDialog.show()
        }
    }

    internal fun showSplashOverDialog(title: String,message:  String) {
        // After the window line, dialog is smart-cast to non-null, so the lines below call it
        // directly.
        val dialog = activity?.let { Dialog(it) }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(false)
        dialog?.setContentView(R.layout.dialog_splash_over)
        // The transparent window background leaves only the layout's own drawing visible.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val text = dialog.findViewById<TextView>(R.id.dialog_text)
        text.text = Html.fromHtml(message)

        val header = dialog.findViewById<TextView>(R.id.dialog_header)
        header.text = title

        val okButton = dialog.findViewById<View>(R.id.dialog_ok) as Button
        // Because back press is blocked by setCancelable(false), this button's listener closes the
        // dialog.
        okButton.setOnClickListener(DialogDismissListener(dialog))
        dialog.show()
    }


}
