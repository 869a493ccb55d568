/*
 * Shows the package list through a PackageViewModel and lets the user open, share, reload or
 * delete a package from a popup menu. Reload and delete first ask for confirmation and then call
 * the view model. The result comes back on statusLiveData: 2 is treated as a finished delete, 1 as
 * a successful reload, and null or any other value as a save error. The package picked for
 * deletion is kept in packageModel so the status observer can decide between reloading the whole
 * app and reloading only this list. The casts to PackageViewModel rely on the view model that
 * setupData assigns.
 */
package app.ui.home.videos

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import app.data.repository.VideoRepository
import app.ui.base.ItemAdapter
import app.ui.base.listener.ItemClickListener
import app.ui.base.listener.PackageActionListener as ItemMenuClickListener
import app.ui.adapter.PackageAdapter
import app.ui.list.RecyclerListFragment
import app.viewmodel.PackageViewModel
import com.app.data.model.PackageModel
import com.brivetor.gnullatu.player.R
import java.util.ArrayList

class PackageListFragment : RecyclerListFragment<PackageModel,VideoRepository>() {
    /**
     * Set only when a delete is confirmed and read by the status observer when the result arrives.
     * It is never cleared, so it keeps the last package deleted from this screen.
     */
    private var packageModel: PackageModel? = null

    override fun getEmptyMessageRes(): Int {
        return R.string.info_no_package
    }

    override fun setupData() {
        viewModel = ViewModelProvider(this, mainActivity.viewModelFactory)[PackageViewModel::class.java]
        (viewModel as PackageViewModel).responseLiveData.observe(this){
            mainActivity.dialogManager.handleResponse(it)
        }
        (viewModel as PackageViewModel).statusLiveData.observe(this){
            // Example traces: status 1 shows info_reload_success and nothing is reloaded; status 5
            // or null shows info_save_package_error; status 2 takes the delete branch below.
            if(it == null || it != 2){
                val messageRes = if(it == null || it != 1){ R.string.info_save_package_error }else{ R.string.info_reload_success }
                mainActivity.showMessage(messageRes)
            }else{
                // reset() runs on every successful delete, before the M3U check, so it also runs
                // for non-M3U packages that then get prefs.clear().
                mainActivity.prefs.reset()
                mainActivity.showMessage(R.string.info_delete_successfully)
                packageModel?.let { model ->
                    // Deleting a non-M3U package clears the stored data and reloads the app
                    if(model.isM3u == 0){
                        mainActivity.prefs.clear()
                        mainActivity.reloadData()
                        // Returning here skips the reload() below, so a deleted non-M3U package
                        // triggers only reloadData.
                        return@observe
                    }
                }
                // Reached for M3U packages, and also when no package was remembered.
                reload()
            }
        }

    }

    override fun createAdapter(list: ArrayList<PackageModel>): ItemAdapter<PackageModel> {
        return PackageAdapter(mainActivity,list).also {
            it.itemClickListener = object : ItemClickListener<PackageModel> {
                override fun onItemClick(item: PackageModel) {
                    mainActivity.onPackageClick(item)
                }
            }
            it.setItemMenuClickListener(object : ItemMenuClickListener<PackageModel> {
                override fun onActionClick(view: View, item: PackageModel) {
                    showPackageMenu(view,item)
                }
            })
        }
    }

    override fun setupRecyclerView() {
        viewBinding.recyclerView.setupLinearLayout()
        viewBinding.recyclerView.setPadding(0,0,0,0)
    }

    fun showPackageMenu(view: View, packageModel: PackageModel){
        val popupMenu = PopupMenu(mainActivity, view)
        popupMenu.inflate(R.menu.bundle_menu)
        val reloadItem = popupMenu.menu.findItem(R.id.action_reload)
        // The reload entry is offered only for M3U packages (isM3u == 1). Share and delete stay
        // visible for every package.
        reloadItem.isVisible = packageModel.isM3u == 1
        popupMenu.setOnMenuItemClickListener(PackageMenuListener(packageModel))
        popupMenu.show()
    }

    override fun fetchData(refresh: Boolean, reloadRequest: Boolean) {
        prepareLoad(refresh, reloadRequest)
        // The list config is re-enabled before each load, because loadData is called right after
        // with the caller's flags and the current search keyword.
        viewModel.getListConfig()?.isEnabled = true
        viewModel.loadData(refresh, reloadRequest, getKeyword())
    }

    private inner class PackageMenuListener(private val packageModel: PackageModel) : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_share ->
                    mainActivity.shareEntity(packageModel)
                R.id.action_reload -> {
                    // reloadPackage runs only from the dialog's positive button; cancelling does
                    // nothing.
                    val clickListener = { reloadPackage(packageModel) }
                    mainActivity.dialogManager.showConfirmDialog(
                        titleRes = R.string.title_confirm,
                        positiveRes = R.string.title_reload,
                        negativeRes = R.string.title_cancel,
                        message = mainActivity.getString(R.string.info_confirm_reload_package),
                        onPositive = clickListener
                    )
                }
                R.id.action_delete -> {
                    // The package is remembered before the delete request, so the status observer
                    // can still check isM3u once the asynchronous result comes in.
                    val onClickListener = {
                        this@PackageListFragment.packageModel = packageModel
                        deletePackage(packageModel)
                    }
                    mainActivity.dialogManager.showConfirmDialog(
                        titleRes = R.string.title_confirm,
                        positiveRes = R.string.title_delete,
                        negativeRes = R.string.title_cancel,
                        message = mainActivity.getString(R.string.info_confirm_delete_package),
                        onPositive = onClickListener
                    )
                }
            }
            // Returns true for every menu id, including ids not handled above, so each click
            // counts as consumed.
            return true
        }
    }

    /**
     * A package without a uri is sent with an empty string rather than null.
     */
    private fun reloadPackage(packageModel: PackageModel){
        (viewModel as PackageViewModel).reloadPackage(packageModel.id, packageModel.uri ?: "")
    }

    private fun deletePackage(packageModel: PackageModel){
        (viewModel as PackageViewModel).deletePackage(packageModel.id)
    }

}
