/*
 * Runs the main screen: a home fragment, a stack of list and detail fragments drawn in a container
 * above it, a navigation drawer, and hand-off of video links to an external player app. Every show
 * method follows one pattern: it makes the container visible, builds a FragmentConfig for a page
 * type, and opens a fragment whose parent tag is the current top of the stack. Back and up
 * navigation close the drawer, then dismiss the home search, then pop the stack, and hide the
 * container again when the stack empties. Playback goes playVideo → optional link request through
 * the view model → linkLiveData observer → openPlayer → launchPlayer. The shared fields linkModel,
 * title and viewCountId carry one playback request across those steps.
 */
package com.brivetor.gnullatu.player.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import app.common.shared.cache.CacheManager
import app.data.repository.VideoRepository
import app.common.shared.utils.Plurals
import app.common.shared.utils.info.AppInfo
import com.app.core.utils.log.Logger
import app.listing.fragment.FragmentConfig
import app.listing.fragment.FragmentStack
import app.listing.fragment.openFragment
import app.iptv.player.core.common.util.IntentHelper
import com.brivetor.gnullatu.player.base.util.NetworkUtil
import app.ui.binding.ActivityMainBinding
import app.ui.base.BaseAdActivity
import app.ui.dialog.DialogManager
import app.ui.home.videos.AddPackageFragment as FragmentAddPackage
import app.ui.home.videos.SeriesListFragment as FragmentChildTabSeries
import app.ui.home.videos.VideoDetailFragment as FragmentDetailVideo
import app.ui.home.videos.EpisodeListFragment as FragmentEpisodes
import app.ui.home.videos.VideoListFragment as FragmentM3uVideos
import app.ui.home.videos.PackageListFragment as FragmentPackages
import app.ui.home.videos.SeasonListFragment as FragmentSeasons
import app.ui.home.videos.ApiVideoListFragment as FragmentVideos
import app.iptv.player.core.viewmodel.MainVM
import com.afollestad.materialdialogs.list.listItems
import com.app.data.model.LinkModel
import com.app.data.model.NMCategoryModel
import com.app.data.model.NMSeasonModel
import com.app.data.model.NMSeriesModel
import com.app.data.model.NMVideoModel
import com.app.data.model.PackageModel
import com.app.domain.entity.AppResponse
import com.app.domain.entity.BaseEntity
import com.brivetor.gnullatu.player.R
import com.brivetor.gnullatu.player.ui.fragment.FragmentHome
import javax.inject.Inject
import kotlin.math.min

class MainActivity : BaseAdActivity<ActivityMainBinding>() {
    /**
     * Link for the playback in progress. playVideo sets it, the linkLiveData observer overwrites
     * its play and download fields with the resolved ones, and openPlayer reads it.
     */
    private var linkModel: LinkModel? = null
    /**
     * Id passed to updateViewCount once a requested link arrives. The observer only reports values
     * above zero, so 0 means no report.
     */
    private var viewCountId: Long = 0
    /**
     * Created in setupDrawer. Until then the ?. calls in onConfigurationChanged and onPostCreate
     * do nothing.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Sent to the player as the "title" extra. It is set from the video name in playVideo and is
     * empty when the name is null.
     */
    private var title: String = ""

    /**
     * Filled by injection, then replaced in initViewModel by the ViewModelProvider instance that
     * all observers attach to.
     */
    @Inject
    lateinit var viewModel: MainVM

    @Inject
    lateinit var cacheManager: CacheManager

    @Inject
    lateinit var dbRepos: VideoRepository

    @Inject
    lateinit var dialogManager: DialogManager

    /**
     * Assigned in onInitialize from the layout's fragment. Any call that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentHome: FragmentHome

    /**
     * The || chain stops at the first step that returns true. An open drawer is only closed, and
     * the fragment stack is popped only after the search check and the base navigateUp both return
     * false.
     */
    override fun navigateUp(): Boolean {
        val closed = closeDrawerIfOpen()
        return closed || (fragmentStack?.hasSearchInterceptor() == true) || super.navigateUp() || handleBack()
    }

    /**
     * An interstitial is shown only when the device is connected, and the player then starts from
     * its completion callback. When offline, the player starts at once.
     */
    fun openPlayer() {
        if (NetworkUtil.isConnected(this)) {
            adManager?.showInterstitial {
                launchPlayer(linkModel)
            }
        } else {
            launchPlayer(linkModel)
        }
    }

    /**
     * Returns true only when it actually closed the drawer, so callers can treat the back or up
     * action as consumed.
     */
    fun closeDrawerIfOpen(): Boolean {
        return if (viewBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.START)
            true
        } else {
            false
        }
    }

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * At the home root (empty stack), an open home search is dismissed first. Otherwise the top
     * fragment is popped, and when that pop leaves the stack empty the container is hidden so home
     * and the drawer come back. Returns false when nothing was popped or the stack is null.
     */
    fun handleBack(): Boolean {
        if (fragmentStack?.size() == 0) {
            if (fragmentHome.dismissSearch()) {
                return true
            }
        }
        if (fragmentStack?.pop() ?: false) {
            if (fragmentStack!!.size() <= 0) {
                setContentVisible(false)
            }
            return true
        }
        return false
    }

    fun showAddPackage() {
        setContentVisible(true)
        // The current top tag becomes both the config tag and the parent tag. It is null when the
        // stack is empty.
        val currentTag: String? = fragmentStack?.topTag
        val args = Bundle()
        val config: FragmentConfig.Builder = FragmentConfig.Builder.factory.createPlain(16)
        config.setTag(currentTag)
        args.putParcelable("configure_model", config.build())
        fragmentStack?.openFragment(
            "TAG_FRAGMENT_ADD_PACKAGE", R.id.layout_container,
            FragmentAddPackage::class.java.name, parentTag = currentTag, bundle = args
        )
    }

    fun showEntity(model: BaseEntity) {
        // The model type is resolved inside the showAdIfDue callback. Each supported type maps to
        // its own page type, fragment tag and fragment class, and models of any other type open
        // nothing.
        showAdIfDue(model, prefs) {
            if (model is NMVideoModel) {
                openDetailFragment(
                    model, 8, "TAG_FRAGMENT_DETAIL_VIDEO",
                    FragmentDetailVideo::class.java.name
                )
            } else if (model is NMCategoryModel) {
                openDetailFragment(
                    model, 6, "TAG_FRAGMENT_DETAIL_GENRE",
                    FragmentVideos::class.java.name
                )
            } else if (model is NMSeriesModel) {
                // The season count becomes the subtitle, built from a singular and a plural format
                // string.
                val seasonsText = Plurals.pluralize(
                    this,
                    model.numSeason, R.string.format_season, R.string.format_seasons
                )
                openDetailFragment(
                    model, 10, "TAG_FRAGMENT_LIST_SEASONS",
                    FragmentSeasons::class.java.name, seasonsText
                )
            } else if (model is NMSeasonModel) {
                // The episode count becomes the subtitle, in the same way as the season count
                // above.
                val episodesText = Plurals.pluralize(
                    this,
                    model.numEpisode, R.string.format_episode, R.string.format_episodes
                )
                openDetailFragment(
                    model, 11, "TAG_FRAGMENT_LIST_EPISODES",
                    FragmentEpisodes::class.java.name, episodesText
                )
            } else if (model is PackageModel) {
                openDetailFragment(
                    model, 12, "TAG_FRAGMENT_LIST_M3U",
                    FragmentM3uVideos::class.java.name
                )
            }
        }
    }

    /**
     * Shared by showEntity for every model type. The entity is put in the arguments under "model",
     * and a null name becomes an empty title.
     */
    fun openDetailFragment(
        entity: BaseEntity,
        pageType: Int,
        tag: String,
        className: String,
        subtitle: String? = null
    ) {
        setContentVisible(true)
        val currentTag: String? = fragmentStack?.topTag
        val args = Bundle()
        // Precondition: the entity must implement Parcelable, or this cast throws
        // ClassCastException.
        args.putParcelable("model", entity as Parcelable)
        val config: FragmentConfig.Builder = FragmentConfig.Builder.factory.create(pageType)
        val name: String = entity.name ?: ""
        config.setTitle(name)
        config.setSubtitle(subtitle)
        config.setMaxPage(0)
        config.setTag(currentTag)
        args.putBoolean("tool_bar", true)
        args.putParcelable("configure_model", config.build())
        fragmentStack?.openFragment(tag, R.id.layout_container, className, parentTag = currentTag, bundle = args)
    }

    /**
     * Base resources are released first, then the repository and the cache owned by this activity.
     */
    override fun releaseResources() {
        super.releaseResources()
        dbRepos.clear()
        cacheManager.release()
    }

    fun showFavorites() {
        setContentVisible(true)
        val currentTag: String? = fragmentStack?.topTag
        val args = Bundle()
        args.putBoolean("tool_bar", true)
        // Favorites are a fixed list, so pull-to-refresh and load-more are both turned off.
        val config: FragmentConfig.Builder = FragmentConfig.Builder.factory.createPlain(7)
        config.setTitle(getString(R.string.title_favorites))
        config.setAllowRefresh(false)
        config.setAllowLoadMore(false)
        args.putParcelable("configure_model", config.build())
        args.putBoolean("tool_bar", true)
        fragmentStack?.openFragment(
            "TAG_FRAGMENT_LIST_FAV", R.id.layout_container,
            FragmentVideos::class.java.name, parentTag = currentTag, bundle = args
        )
    }

    fun showPackages() {
        setContentVisible(true)
        val currentTag: String? = fragmentStack?.topTag
        val args = Bundle()
        // Uses createList instead of create or createPlain, and keeps cached data when a load
        // returns nothing.
        val config: FragmentConfig.Builder = FragmentConfig.Builder.factory.createList(17)
        config.setCacheWhenNoData(true)
        config.setTitle(getString(R.string.title_packages))
        config.setTag(currentTag)
        args.putParcelable("configure_model", config.build())
        args.putBoolean("tool_bar", true)
        fragmentStack?.openFragment(
            "TAG_FRAGMENT_LIST_PACKAGES", R.id.layout_container,
            FragmentPackages::class.java.name, parentTag = currentTag, bundle = args
        )
    }

    /**
     * Packages with isM3u == 0 change the data source instead of opening a page. An empty uri, or
     * one equal to the stored "url_endpoint", is ignored. Otherwise the package is saved to prefs
     * and the data is refreshed. For example, a stored endpoint "a" and a package uri "a" return
     * without any change. Any other isM3u value opens the package through showEntity.
     */
    fun onPackageClick(pkg: PackageModel) {
        val uri = pkg.uri ?: ""
        if (pkg.isM3u == 0) {
            val endpoint = prefs["url_endpoint", String::class]
            if (uri.isEmpty() || endpoint == uri) {
                return
            }
            prefs.save(pkg)
            // The refresh result comes back through refreshLiveData, whose observer reloads the
            // home fragment.
            reloadData()
        } else {
            showEntity(pkg)
        }
    }

    fun showSearch(keyword: String) {
        setContentVisible(true)
        val currentTag: String? = fragmentStack?.topTag
        val args = Bundle()
        // Search reuses the view-more tag and fragment class, and passes the query as the
        // "keyword" argument.
        val config: FragmentConfig.Builder = FragmentConfig.Builder.factory.create(4)
        config.setTitle(getString(R.string.title_search))
        config.setAlwaysUpdateWhenOnline(true)
        config.setCacheWhenNoData(true)
        config.setMaxPage(0)
        config.setTag(currentTag)
        args.putParcelable("configure_model", config.build())
        args.putBoolean("tool_bar", true)
        args.putString("keyword", keyword)
        fragmentStack?.openFragment(
            "TAG_FRAGMENT_LIST_VIEW_MORE", R.id.layout_container,
            FragmentVideos::class.java.name, parentTag = currentTag, bundle = args
        )
    }

    /**
     * Opens a generic list of the given page type, titled from a string resource.
     */
    fun showListFragment(titleId: Int, type: Int) {
        setContentVisible(true)
        val currentTag: String? = fragmentStack?.topTag
        val args = Bundle()
        args.putBoolean("tool_bar", true)
        val config: FragmentConfig.Builder = FragmentConfig.Builder.factory.create(type)
        config.setTitle(getString(titleId))
        config.setAlwaysUpdateWhenOnline(true)
        config.setCacheWhenNoData(true)
        config.setMaxPage(0)
        config.setTag(currentTag)
        args.putParcelable("configure_model", config.build())
        // Type 9 is the series list, which has its own fragment
        if (type != 9) {
            fragmentStack?.openFragment(
                "TAG_FRAGMENT_LIST_VIEW_MORE", R.id.layout_container,
                FragmentVideos::class.java.name, parentTag = currentTag, bundle = args
            )
        } else {
            fragmentStack?.openFragment(
                "TAG_FRAGMENT_LIST_SERIES", R.id.layout_container,
                FragmentChildTabSeries::class.java.name, parentTag = currentTag, bundle = args
            )
        }
    }

    /**
     * Each item closes the drawer first. Home, favorites and packages first try to switch the home
     * fragment's page, and open a separate list only when home returns false. The three link items
     * only assign url and then fall through to the openUrl call at the end. Unknown ids still
     * return true.
     */
    fun handleMenuItem(item: MenuItem): Boolean {
        closeDrawerIfOpen()
        var url: String
        when (item.itemId) {
            R.id.action_home -> {
                fragmentHome.selectFirstPage()
                return true
            }

            R.id.action_favorite -> {
                if (!fragmentHome.selectFavoritesPage()) {
                    showFavorites()
                }
                return true
            }

            R.id.action_packages -> {
                if (!fragmentHome.selectPackagesPage()) {
                    showPackages()
                }
                return true
            }

            R.id.action_privacy_policy -> url = getString(R.string.url_policy)
            R.id.action_term_of_conditional -> url = getString(R.string.url_tos)
            R.id.action_support_us -> url = getString(R.string.url_telegram)
            R.id.action_contact_us -> {
                // Here url holds the email subject, "<app name> - <contact title>", not a web
                // address.
                url = getString(R.string.app_name) + " - " + getString(R.string.title_contact_us)
                val contact_email = getString(R.string.contact_email)
                IntentHelper.sendEmail(this, contact_email, url, "")
                return true
            }

            R.id.action_rate_me -> {
                // Store page address built from this app's own package name.
                url = String.format(
                    "https://play.google.com/store/apps/details?id=%s",
                    packageName
                )
                IntentHelper.openUrl(this, url)
                return true
            }

            R.id.action_share -> {
                IntentHelper.shareApp(this)
                return true
            }

            else -> return true
        }

        // Reached only by the privacy policy, terms and support items. Every other branch has
        // already returned.
        IntentHelper.openUrl(this, url)
        return true
    }

    /**
     * Returns false when the drawer is already open, so onOptionsItemSelected falls back to
     * navigateUp.
     */
    fun openDrawer(): Boolean {
        return if (!viewBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewBinding.drawerLayout.openDrawer(GravityCompat.START)
            true
        } else {
            false
        }
    }


    fun reloadData() {
        viewModel.refresh()
    }

    /**
     * A null link shows an error. A link that needs decrypting is sent to the view model, and
     * playback resumes in the linkLiveData observer. Any other link goes to openPlayer at once.
     * The title is stored first because the player may start later, from an observer.
     */
    fun playVideo(video: NMVideoModel, suffix: String?) {
        linkModel = video.getLinkModel(suffix)
        title = video.name ?: ""
        if (linkModel != null) {
            if (linkModel!!.isNeedDecrypt) {
                // Episodes store 0, so the observer never reports a view count for them.
                viewCountId = if (video.isEpisode) 0L else video.id
                viewModel.requestLink(linkModel!!)
            } else {
                openPlayer()
            }
        } else {
            showMessage(R.string.info_link_error)
        }
    }

    /**
     * Sets up the toggle as a drawer listener and wires the toolbar navigation button. While a
     * search is active the button does nothing. At the home root it opens a closed drawer, or
     * otherwise calls navigateUp, which then closes the drawer. Inside the stack it always
     * navigates up. The drawer indicator is turned off at the end, so the toolbar click listener
     * handles the button instead of the toggle.
     */
    private fun setupDrawer() {
        drawerToggle = ActionBarDrawerToggle(
            this, viewBinding.drawerLayout,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        viewBinding.drawerLayout.addDrawerListener(drawerToggle!!)
        drawerToggle?.syncState()
        drawerToggle?.setToolbarNavigationClickListener {
            if (searchHelper?.isSearching ?: false) {
                return@setToolbarNavigationClickListener
            }
            if (fragmentStack?.size() == 0) {
                if (!viewBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    viewBinding.drawerLayout.openDrawer(GravityCompat.START)
                } else {
                    navigateUp()
                }
            } else {
                navigateUp()
            }
        }
        val navHeader = viewBinding.navigationView.getHeaderView(0)
        // The !! throws if the first header view lacks tv_version.
        val tv_version = navHeader.findViewById<TextView>(R.id.tv_version)!!
        tv_version.text = String.format(
            getString(R.string.format_version),
            AppInfo.versionName(this)
        )
        viewBinding.navigationView.setNavigationItemSelectedListener { item: MenuItem ->
            handleMenuItem(
                item
            )
        }
        drawerToggle?.setDrawerIndicatorEnabled(false)
    }

    /**
     * Null or empty text shares nothing. Otherwise the text is followed by a newline and by the
     * share template filled with the app name and the store page address.
     */
    fun shareText(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            val shareContentTemplate = getString(R.string.info_content_share)
            val shareContent = String.format(
                shareContentTemplate,
                getString(R.string.app_name),
                String.format(
                    "https://play.google.com/store/apps/details?id=%s",
                    packageName
                )
            )
            IntentHelper.shareText(this, "$text\n$shareContent")
        }
    }

    fun shareEntity(model: BaseEntity) {
        // A null share string becomes empty and is skipped here. shareText checks for emptiness
        // again.
        val str = model.getShareStr(this) ?: ""
        if (!TextUtils.isEmpty(str)) {
            shareText(str)
        }
    }

    /**
     * Episodes skip the language list and play with suffix "la" after the intro dialog. For other
     * videos, the lists of names and codes grow in step, so a dialog index points to the matching
     * code. For example, playable links with languages x, x, y, where both appear in the code
     * array, give two entries, and picking index 1 plays with suffix y. Nothing is shown when the
     * video has no links or the name array is empty.
     */
    fun showLanguageChooser(model: NMVideoModel) {
        if (model.isEpisode) {
            dialogManager.showPlayerIntroDialog {
                playVideo(model, "la")
            }
        } else {
            val langNames = ArrayList<String>()
            val listLanguageCode = ArrayList<String>()
            val arrayLangNames = resources.getStringArray(R.array.arrays_lans)
            val arrayLangCodes = resources.getStringArray(R.array.arrays_lan_code)
            val countLink = model.links?.size ?: 0
            if (min(countLink, arrayLangNames.size) > 0) {
                for (link in model.links!!) {
                    // Links that can be neither played nor downloaded give no language.
                    if (!(link.isLinkPlayOk || link.isLinkDownloadOk)) continue
                    // Precondition: the names array is at least as long as the codes array,
                    // because the same index reads both.
                    for (i in arrayLangCodes.indices) {
                        // The contains check keeps only the first link for each language code.
                        if (link.lan == arrayLangCodes[i] &&
                            !listLanguageCode.contains(arrayLangCodes[i])
                        ) {
                            langNames.add(arrayLangNames[i])
                            listLanguageCode.add(arrayLangCodes[i])
                            break
                        }
                    }
                }
                val dialog = dialogManager.createDialog(
                    R.string.title_select_language,
                    R.string.title_cancel
                )
                dialog.listItems(
                    items = langNames, waitForPositiveButton = false
                ) { dialog, index, _ ->
                    dialog.dismiss()
                    dialogManager.showPlayerIntroDialog {
                        playVideo(model, listLanguageCode[index])
                    }
                }
                dialog.show()
            }
        }
    }

    /**
     * The container and the home root are never visible together. The drawer is locked closed
     * while a stacked page is shown and unlocked when home is back.
     */
    fun setContentVisible(visible: Boolean) {
        viewBinding.layoutMain.layoutContainer.setVisibility(if (visible) View.VISIBLE else View.GONE)
        viewBinding.layoutMain.layoutRoot.setVisibility(if (visible) View.GONE else View.VISIBLE)
        viewBinding.drawerLayout.setDrawerLockMode(if (visible) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * The play link is preferred, and the download link is used when the play link is empty. For
     * example, an empty play link and download link "d" send "d" as the data URI and also as the
     * "link_download" extra. If both are empty, an error message is shown.
     */
    fun launchPlayer(linkModel: LinkModel?) {
        var finalLinkPlay = linkModel?.linkPlay ?: ""
        val linkDownload = linkModel?.linkDownload ?: ""
        if (finalLinkPlay.isEmpty() && linkDownload.isEmpty()) {
            showMessage(R.string.info_link_error)
            return
        }
        if (finalLinkPlay.isEmpty()) {
            finalLinkPlay = linkDownload
        }
        Logger.debug("IPTV", "============>finalLinkPlay=$finalLinkPlay")
        val intent = Intent(Intent.ACTION_VIEW)
        // The intent is bound to one player package. If no app with that package can open it,
        // the install message is shown instead.
        intent.setPackage(getString(R.string.pkg_player))
        intent.putExtra("title", title)
        intent.setDataAndType(Uri.parse(finalLinkPlay), "video/*")
        if (linkDownload.isNotEmpty()) {
            intent.putExtra("link_download", linkDownload)
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showMessage(R.string.info_install_app_player)
        }
    }

    /**
     * Sends the changed video to the home fragment's children, then to every stacked fragment of
     * the two video list types. Other fragment types are skipped, and any exception is printed and
     * dropped.
     */
    fun notifyVideoUpdated(model: NMVideoModel) {
        try {
            fragmentHome.sendModelToChildren(model)
            val fragments = fragmentStack?.getFragments()
            if ((fragments?.size ?: 0) > 0) {
                for (fr in fragments!!) {
                    if (fr is FragmentVideos) {
                        fr.onItemFavoriteChanged(model)
                    } else if (fr is FragmentM3uVideos) {
                        fr.updateFavorite(model)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    override fun initViewModel() {
        super.initViewModel()
        // The fetched instance replaces the injected one, so every observer below and every later
        // viewModel call use it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            MainVM::class.java
        )

        // The view-count result is only logged.
        viewModel.viewCount.observe(this) { result: AppResponse? ->
            Logger.debug(
                "IPTV",
                "=======>updateViewCount={" + viewCountId + "}==>result msg=" + result?.msg
            )
        }

        // On success, the view count is reported when an id was stored. The resolved links are
        // then copied into the current linkModel (a no-op if it is null) and the player is opened.
        // On error, the message falls back to a generic server error string.
        viewModel.linkLiveData.observe(this) {
            handleResult(it, { movieLinkModel: LinkModel ->
                if (viewCountId > 0) {
                    viewModel.updateViewCount(viewCountId)
                }
                linkModel?.linkDownload = movieLinkModel.linkDownload
                linkModel?.linkPlay = movieLinkModel.linkPlay
                openPlayer()
            }) { error: String? ->
                val errorStr = error ?: getString(R.string.info_server_error)
                showMessage(message = errorStr)
            }
        }

        // Other responses are handed to the dialog manager.
        viewModel.responseLiveData.observe(this) {
            dialogManager.handleResponse(it)
        }

        // Completes the reloadData path by reloading the home fragment.
        viewModel.refreshLiveData.observe(this) {
            fragmentHome.reload()
        }
    }

    /**
     * The component is built and injected before anything else, so the injected fields are set
     * before the base initialization and the steps below, which use dialogManager.
     */
    override fun onInitialize() {
        val builder = appComponent.builder()
        builder.activity(this)
        setComponent(builder.build())
        component.inject(this)

        super.onInitialize()
        setupDrawer()
        // The overlay consumes every touch through TouchBlocker.
        viewBinding.layoutMain.touchOverlay.setOnTouchListener(TouchBlocker)
        fragmentHome = supportFragmentManager.findFragmentById(R.id.fragment_home) as FragmentHome
        fragmentStack = FragmentStack(this, supportFragmentManager)
        // The stack is rebuilt from the saved state before any navigation can push onto it.
        fragmentStack!!.restore(savedState)
        dialogManager.showRatingDialog()
    }

    /**
     * At the home root, an open search is dismissed before the base back handling runs.
     */
    override fun onBackPressed() {
        if (fragmentStack?.size() == 0) {
            if (fragmentHome.dismissSearch()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps the toggle's indicator in step with the drawer after a configuration change.
        drawerToggle?.syncState()
    }

    /**
     * At the home root, the home button opens the drawer. If the drawer is already open, or a page
     * is stacked, it navigates up.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (fragmentStack?.size() == 0) {
                if (openDrawer()) {
                    return true
                }
            }
            return navigateUp()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Syncs the toggle after state restore, once the drawer's open or closed state is known.
        drawerToggle?.syncState()
    }

    /**
     * A non-empty "ad_types" preference overrides the base provider.
     */
    override fun getAdProvider(): String {
        val adTypes = prefs.get(
            "ad_types",
            String::class
        )
        if (adTypes.isNotEmpty()) {
            return adTypes
        }
        return super.getAdProvider()
    }

    override fun createAdContainer(): RelativeLayout? {
        // Without ads in prefs there is no container, so the base class gets null.
        return if (prefs.hasAds())
            viewBinding.layoutMain.adContainer
        else null
    }

    /**
     * Returns true for every event, so views under the overlay never receive touches.
     */
    private object TouchBlocker : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }
}
