package com.alsabex.selfcare.ui.dialog.common

import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.selfcare.au.R
import shop.analytics.ShopTracker

/**
 * An activity shown as a dialog: a card over a dimmed area, with a header (title, subtitle, icons),
 * a body (message and extra info), the subclass's own layout, a footer and a disclaimer. Subclasses
 * are started with Intents and answer the hooks below; each hook that one subclass names
 * differently from another falls back to the other's name.
 */
abstract class BaseDialog : BaseDialogActivityKt() {

    @JvmField
    val shopTracker: Lazy<ShopTracker> = lazy { dialogDependency }

    lateinit var dialogContainer: DialogContainer
    /** The same container, as the identity checks name it when they lock the input. */
    lateinit var inputLayout: DialogContainer
    lateinit var baseViews: BaseViews
    lateinit var headerHolder: HeaderHolder

    /** Kept out of Java's sight: there, getTitle() would override Activity's final one. */
    open val title: String
        @JvmSynthetic get() = ""

    /** The subclass's own layout, inflated into the body; 0 for none. */
    open val layoutResId: Int
        get() = getLayoutId()

    /** Back closes the dialog only when it is cancelable. */
    open val isCancelable: Boolean
        get() = true

    open fun getDialogTitle(): String? = title

    open fun getTitleSpannable(): Spannable? = null

    open fun getSubtitle(): String? = null

    open fun getSubTitle(): String? = getSubtitle()

    open fun getMessage(): String? = null

    open fun getMessageText(): String? = getMessage()

    open fun getBody(): String? = getMessageText()

    open fun getStyledText(): Spannable? = null

    open fun getExtraInfo(): String? = null

    open fun getFooterText(): String? = null

    open fun getDisclaimer(): String? = null

    open fun getIconText(): String? = null

    /** The bar above the header, shown when it has a title. */
    open fun getHeaderTitle(): String? = null

    open fun getToolbarColor(): Int = 0

    open fun hasNavigation(): Boolean = false

    open fun getLayoutId(): Int = getLayoutRes()

    open fun getLayoutRes(): Int = 0

    open fun getIconResId(): Int = R.drawable.ic_close_dark

    open fun getCloseIconRes(): Int = getIconResId()

    open fun getCardIconRes(): Int = 0

    open fun getHeaderIconRes(): Int = 0

    open fun getBackgroundColorResId(): Int = R.color.white

    open fun getTextColorResId(): Int = 0

    open fun getTextColorRes(): Int = getTextColorResId()

    open fun showsCloseButton(): Boolean = true

    open fun isCloseButtonVisible(): Boolean = showsCloseButton()

    open fun isDismissible(): Boolean = isCancelable

    /** Touching the dimmed area around the card closes the dialog. */
    open fun allowsBackgroundDismiss(): Boolean = isDismissible()

    /** A full-screen dialog shows the base header and body; otherwise only the subclass's layout. */
    open fun isFullScreen(): Boolean = true

    open fun hasImageUrl(): Boolean = false

    open fun isPromoEnabled(): Boolean = false

    open fun isBoostEnabled(): Boolean = false

    open fun onPrepare() {}

    open fun onBeforeShow() {}

    open fun onViewReady() {}

    open fun onAfterShow() {}

    open fun clearContent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPrepare()
        setContentView(R.layout.base_dialog_layout)
        val root = findViewById<View>(R.id.base_dialog_layout_root)
        dialogContainer = DialogContainer(root)
        inputLayout = dialogContainer
        baseViews = BaseViews(root)
        headerHolder = HeaderHolder(root)
        if (layoutResId != 0) {
            layoutInflater.inflate(layoutResId, dialogContainer.contentView, true)
        }
        onBeforeShow()
        bindBase()
        onViewReady()
        onAfterShow()
    }

    private fun bindBase() {
        val dismissArea = dialogContainer.dismissArea
        dismissArea.setOnClickListener { onDialogClosed(it) }
        dismissArea.isClickable = allowsBackgroundDismiss()
        setFinishOnTouchOutside(allowsBackgroundDismiss())
        findViewById<View>(R.id.base_dialog_layout_card).setBackgroundResource(getBackgroundColorResId())

        val closeButton = baseViews.closeButton
        closeButton.setImageResource(getCloseIconRes())
        closeButton.visibility = if (isCloseButtonVisible()) View.VISIBLE else View.GONE
        closeButton.setOnClickListener { onDialogClosed(it) }

        val toolbar = findViewById<TextView>(R.id.base_dialog_layout_toolbar)
        show(toolbar, getHeaderTitle())
        if (getToolbarColor() > 0) toolbar.setBackgroundResource(getToolbarColor())
        val navigation = findViewById<View>(R.id.base_dialog_layout_navigation)
        navigation.visibility = if (hasNavigation()) View.VISIBLE else View.GONE
        navigation.setOnClickListener { onDialogClosed(it) }

        if (!isFullScreen()) {
            baseViews.headerView.visibility = View.GONE
            baseViews.bodyView.visibility = View.GONE
            return
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (getHeaderIconRes() > 0) baseViews.headerView.setBackgroundResource(getHeaderIconRes())
        baseViews.headerImage.visibility = if (hasImageUrl()) View.VISIBLE else View.GONE
        val title = findViewById<TextView>(R.id.dialog_title)
        show(title, getTitleSpannable() ?: getDialogTitle())
        val subtitle = findViewById<TextView>(R.id.dialog_subtitle)
        show(subtitle, getSubTitle())
        show(findViewById(R.id.base_dialog_layout_icon_text), getIconText())
        val body = findViewById<TextView>(R.id.base_dialog_layout_body)
        show(body, getStyledText() ?: getBody())
        val extraInfo = findViewById<TextView>(R.id.base_dialog_layout_extra_info)
        show(extraInfo, getExtraInfo())
        show(findViewById(R.id.base_dialog_layout_footer), getFooterText())
        val disclaimer = getDisclaimer()
        findViewById<View>(R.id.base_dialog_layout_disclaimer_container).visibility =
            if (TextUtils.isEmpty(disclaimer)) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.base_dialog_layout_disclaimer).text = disclaimer
        val textColor = getTextColorRes()
        if (textColor > 0) {
            val color = resources.getColor(textColor, theme)
            listOf(title, subtitle, body, extraInfo).forEach { it.setTextColor(color) }
        }
    }

    private fun show(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isDismissible()) onDialogClosed(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        clearContent()
    }

    /** The dimmed area and the card's content column, which holds the header texts and the body. */
    class DialogContainer(root: View) {
        @JvmField val dismissArea: View = root
        @JvmField val contentView: LinearLayout = root.findViewById(R.id.base_dialog_layout_content)
        @JvmField val container: LinearLayout = contentView
    }

    class BaseViews(root: View) {
        @JvmField val headerView: View = root.findViewById(R.id.base_dialog_layout_header)
        @JvmField val bodyView: View = root.findViewById(R.id.base_dialog_layout_body_container)
        @JvmField val headerImage: ImageView = root.findViewById(R.id.base_dialog_layout_header_image)
        @JvmField val closeButton: ImageView = root.findViewById(R.id.base_dialog_layout_close)
    }

    class HeaderHolder(root: View) {
        @JvmField val view: View = root.findViewById(R.id.base_dialog_layout_header)
    }
}
