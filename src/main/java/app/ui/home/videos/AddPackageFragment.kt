/*
 * Collects a playlist or bundle URL and an optional name, checks them, and runs a chain of
 * view-model calls that ends in a saved package. submitForm fills the shared localPackage and
 * calls checkUri. The savedId observer either finishes a save or, on -3, starts the online check
 * that localPackage.isM3u selects. A bundle lookup fills foundPackage and copies key fields, then
 * calls saveBundle, while an m3u list is attached to localBundle and passed to saveM3uList.
 * clearForm resets the fields and the shared objects after each outcome, so every new check must
 * start from submitForm again.
 */
package app.ui.home.videos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.app.core.utils.UrlValidator
import com.app.core.utils.log.Logger
import com.app.data.model.PackageModel
import com.app.data.repository.database.model.LocalPackageModel
import com.brivetor.gnullatu.player.R
import app.listing.fragment.BaseListFragment as BaseFragment
import com.brivetor.gnullatu.player.base.util.NetworkUtil
import app.ui.binding.AddPackageBinding as FragmentAddPackageBinding
import com.brivetor.gnullatu.player.model.LocalBundle
import com.brivetor.gnullatu.player.ui.main.MainActivity
import com.brivetor.gnullatu.player.viewmodel.AddPackageVM

class AddPackageFragment : BaseFragment<FragmentAddPackageBinding>(), View.OnClickListener {

    lateinit var viewModel: AddPackageVM
    /**
     * Set only by a successful online lookup in the packageResult observer and cleared by
     * clearForm, so the savedId observer can treat it as the sign that a save has finished.
     */
    private var foundPackage: PackageModel? = null
    /**
     * submitForm and the lookup observer change this object in place, and localBundle is built
     * around this same instance, which is the one the save calls receive.
     */
    private val localPackage = LocalPackageModel()
    private val localBundle = LocalBundle(localPackage)
    private lateinit var context: MainActivity

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddPackageBinding {
        return FragmentAddPackageBinding.inflate(inflater)
    }

    override fun initViews() {
        // The host must be MainActivity, since any other activity makes this cast throw
        // ClassCastException.
        context = requireActivity() as MainActivity
        // Setup Action bar
        viewBinding.actionBar.toolbarTitle.setText(R.string.title_add_package)
        viewBinding.actionBar.backButton.setOnClickListener(this)
        viewBinding.actionBar.searchView.setVisibility(View.GONE)
        viewBinding.addPackageButton.setOnClickListener(this)

        // viewModel is a lateinit that is first assigned here, so submitForm only works after
        // initViews has run.
        observeViewModel()
    }

    private fun observeViewModel() {
        val appComponent = context.getAppComponent()
        // The app component serves as the ViewModelProvider factory, and because this fragment is
        // the owner there is one AddPackageVM per fragment instance.
        viewModel = ViewModelProvider(this, appComponent).get(
            AddPackageVM::class.java
        )

        // Every response value goes to the dialog manager without any filtering.
        viewModel.response.observe(this) {
            context.dialogManager.handleResponse(it)
        }

        // A positive id only counts as a finished save when foundPackage is set, which happens
        // only after a successful online lookup. processCheck still runs afterwards, but
        // showBundleMessage does nothing for positive ids.
        viewModel.savedId.observe(this) {
            if (it != null && it > 0 && foundPackage != null) {
                // save bundle successful
                // show ads if in the first time
                if (!context.prefs.isConsentShown()) {
                    // The flag is set before the banner is shown, so later successful saves skip
                    // this block.
                    context.prefs.setConsentShown(true)
                    context.showBannerAd()
                }

                // The enclosing check has already tested foundPackage, so the non-null assertion
                // holds.
                context.prefs.savePackage(foundPackage!!)
                context.reloadData()
                context.showMessage(R.string.info_save_package_success)
                clearForm()
            }
            processCheck(it)
        }

        // Only a non-null, online, non-empty result counts as found. A cached, empty or null
        // result ends with the -2 error message, and the form is not cleared in that case.
        viewModel.packageResult.observe(this) { packageModelAppResult ->
            if (packageModelAppResult != null && packageModelAppResult.isResultOnlineOk() && packageModelAppResult.isNotEmpty()) {
                // bundle found
                foundPackage = packageModelAppResult.firstModel()
                // The uri from the form replaces the one returned by the lookup. For example, a
                // stripped value such as example.com/list is what gets stored.
                foundPackage?.uri = localPackage.uri
                // The key fields are copied into localPackage because saveBundle receives
                // localBundle, not foundPackage.
                localPackage.apiKey = foundPackage!!.apiKey
                localPackage.sha1 = foundPackage!!.sha1
                localPackage.versionCode = foundPackage!!.versionCode
                viewModel.saveBundle(localBundle)
            } else {
                // bundle not found
                showBundleMessage(-2)
            }
        }

        // This is the last step of the bundle path, and the form is cleared whether the row id
        // means success or failure.
        viewModel.saveResult.observe(this) { rowId ->
            if (rowId != null && rowId > 0) {
                context.showMessage(R.string.info_save_package_success)
            } else {
                context.showMessage(R.string.info_save_package_error)
            }
            clearForm()
        }

        // This is the last step of the m3u path. A non-empty list is attached to localBundle and
        // saved, while an empty or null list ends with an error message and a cleared form.
        viewModel.m3uList.observe(this) { m3uEntryModels ->
            if (m3uEntryModels != null && m3uEntryModels.size > 0) {
                localBundle.m3uList = m3uEntryModels
                viewModel.saveM3uList(localBundle)
            } else {
                context.showMessage(R.string.info_save_package_error)
                clearForm()
            }
        }
    }

    /**
     * Sorts a savedId value: -3 starts the online check chosen by the isM3u value that submitForm
     * set, and every other value goes to showBundleMessage.
     */
    private fun processCheck(response: Long) {
        // The field is read again here, trimmed as in submitForm.
        if (response == -3L) {
            val bundleUrl = viewBinding.edUri.getText()?.toString()?.trim() ?: ""
            if (localPackage.isM3u == 1) {
                viewModel.checkM3uUrl(bundleUrl)
            } else {
                viewModel.checkBundleUrl(bundleUrl)
            }
        } else {
            showBundleMessage(response)
        }
    }

    /**
     * Clearing foundPackage stops a later savedId value from saving the preference or ad state
     * again.
     */
    private fun clearForm() {
        viewBinding.edUri.setText("")
        viewBinding.edName.setText("")
        localPackage.resetData()
        localBundle.m3uList?.clear()
        localBundle.m3uList = null
        foundPackage = null
    }

    /**
     * Only -1 and -2 produce a message, so any other value, such as 0 or a positive row id, shows
     * nothing.
     */
    private fun showBundleMessage(response: Long) {
        if (response == -1L) { // bundle existed
            context.showMessage(R.string.info_bundle_existed)
        } else if (response == -2L) {
            context.showMessage(R.string.info_save_package_error)
        }
    }

    /**
     * Checks stop at the first failure and show one message, in this order: empty field, invalid
     * URL, a file name without .m3u, then no network.
     */
    fun submitForm() {
        NetworkUtil.hideKeyboard(context, viewBinding.edName)
        NetworkUtil.hideKeyboard(context, viewBinding.edUri)


        val bundleUrlTmp = viewBinding.edUri.getText()?.toString()?.trim() ?: ""
        val source = viewBinding.edName.getText()?.toString()?.trim() ?: ""

        val fileName: String
        if (bundleUrlTmp.isEmpty()) {
            context.showMessage(
                message = String.format(
                    getString(R.string.format_empty_field),
                    getString(R.string.title_package_url)
                )
            )
            return
        } else if (!UrlValidator.isValid(bundleUrlTmp)) {
            context.showMessage(R.string.info_invalid_url_m3u)
            return
        } else {
            // A null result from fileName becomes "", which skips the .m3u check, so only a
            // non-empty name without that extension is rejected.
            fileName = UrlValidator.fileName(bundleUrlTmp) ?: ""
            if (!fileName.isEmpty()
                && !fileName.lowercase().endsWith(".m3u")
            ) {
                context.showMessage(R.string.info_invalid_url_m3u)
                return
            }
        }

        // is connected
        if (!NetworkUtil.isConnected(context)) {
            context.showMessage(R.string.info_lose_internet)
            return
        }

        // An empty fileName gives false here, so such URLs take the bundle path and get a stripped
        // uri.
        val isM3u = fileName.lowercase().endsWith(".m3u")
        localPackage.isM3u = if (isM3u) 1 else 0
        localPackage.name = source
        // strip the leading scheme and "www." from non-m3u urls
        if (isM3u) {
            localPackage.uri = bundleUrlTmp
        } else {
            localPackage.uri =
                bundleUrlTmp.removePrefix("https://").removePrefix("http://")
                    .removePrefix("www.")
        }
        // generate source name
        if (source.isEmpty()) {
            if (!fileName.isEmpty()) {
                // Only the text before the first dot is kept, so a file name of my.list.m3u gives
                // the name my.
                val parts = fileName.split(".")
                localPackage.name = parts[0]
            } else {
                // With no file name, the stored uri becomes the name, already stripped when the
                // URL is not m3u.
                localPackage.name = localPackage.uri
            }
        }
        Logger.debug("IPTV", "====>start check bundle=$localPackage")
        // uri was assigned just above on both branches, so the non-null assertion holds.
        viewModel.checkUri(localPackage.uri!!)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both listeners set in initViews arrive here and are told apart by view id, and any
            // other id does nothing.
            R.id.btn_back -> handleBack(context)

            R.id.btn_add_package -> submitForm()
        }
    }
}
