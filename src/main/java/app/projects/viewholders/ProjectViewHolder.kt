/*
 * Shows one project row: the contact name as the title, the project name as the description with
 * search matches highlighted, the deadline as the subtitle, and a spoken accessibility label. bind
 * must run before the row can be tapped, because the click handler reads the lateinit project that
 * bind sets last. Private projects get a small tag-styled label appended to the description by
 * buildSecondarySpannable, built from several spans laid over the same range.
 */
package app.projects.viewholders

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.LetterTileBinding
import datetime.DateFormatter
import app.datetime.StringUtils
import app.helpers.SearchHighlighter
import app.ui.binding.HexColorParser
import app.ui.binding.getThemeColor
import app.ui.common.ProjectRowClickListener
import span.DraftTagSpan
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.Project
import project.filter.ProjectCodeFilter
import project.filter.ProjectNameFilter
import java.util.Locale

class ProjectViewHolder private constructor(
    private val binding: LetterTileBinding,
    private val listener: ProjectRowClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Project backing the holder. Use [bind] to update and set the backing project.
     */
    lateinit var project: Project

    /**
     * Theme colours are resolved once per holder from the item view's context; the text colour is
     * the one SearchHighlighter receives for matches.
     */
    @ColorInt
    private val defaultTextColor: Int = this.itemView.context.getThemeColor(android.R.attr.textColorPrimary)

    @ColorInt
    private val defaultAvatarColor: Int = this.itemView.context.getThemeColor(android.R.attr.colorPrimary)

    init {
        // Registered once; it sends whichever project was bound last, and throws
        // UninitializedPropertyAccessException if tapped before any bind.
        binding.root.setOnClickListener {
            listener.onProjectClicked(project)
        }
    }

    /**
     * Bind the view holder to a new project with search highlighting matches on [highlightText].
     */
    fun bind(project: Project, highlightText: String) {
        binding.setTitleText(project.contactName)
        binding.setCount(HexColorParser.parseColorOrDefault(project.contactAvatarColour, defaultAvatarColor))
        var highlightedName: Spannable = SpannableStringBuilder(project.contactName)
        var highlightedProjectName: Spannable = SpannableStringBuilder(project.name)
        // A null or blank query leaves both texts as plain copies with no highlighting.
        val shouldHighlight = !StringUtils.isNullOrBlank(highlightText)
        if (shouldHighlight) {
            // Each filter is checked separately: the name filter decides highlighting of the
            // contact name and the code filter decides highlighting of the project name, so one
            // query may highlight either, both or neither.
            if (ProjectNameFilter.matches(highlightText, project)) {
                highlightedName =
                        SearchHighlighter.highlight(highlightText, project.contactName, defaultTextColor)
            }
            if (ProjectCodeFilter.matches(highlightText, project)) {
                highlightedProjectName =
                        SearchHighlighter.highlight(highlightText, project.name, defaultTextColor)
            }
        }
        binding.setTitleText(highlightedName)
        // Only a visibility exactly equal to PRIVATE gets the tag; null, empty or any other value
        // shows the plain name. For example, a PRIVATE project named Kitchen shows Kitchen, two
        // spaces, then Private.
        if (project.visibility.isNullOrEmpty() || project.visibility != "PRIVATE") {
            binding.setDescriptionText(highlightedProjectName)
        } else {
            binding.setDescriptionText(buildSecondarySpannable(highlightedProjectName))
        }

        val deadline = project.deadline
        // The subtitle is set to null when there is no deadline so a recycled holder does not keep
        // the previous project's date, and the matching string resource is chosen for the label.
        val accessibilityLabel = if (deadline == null) {
            binding.setSubtitleText(null)
            itemView.resources.getString(
                R.string.accessibility_project_list_item_no_deadline, project.contactName,
                project.name
            )
        } else {
            val dateString = DateFormatter.format(deadline.toLocalDate())
            binding.setSubtitleText(dateString)
            itemView.resources.getString(
                R.string.accessibility_project_list_item_with_deadline, project.contactName,
                project.name, dateString
            )
        }
        itemView.contentDescription = accessibilityLabel

        // Applies the bindings now rather than on the next frame, so the row is measured with its
        // current content.
        binding.executePendingBindings()

        // Stored after binding; the click listener reads this field.
        this.project = project
    }

    private fun buildSecondarySpannable(secondarySpannableText: Spannable?): SpannableStringBuilder {
        val spannableText = SpannableStringBuilder(secondarySpannableText)
        // Add space between
        spannableText.append("  ")
        // start is taken after the two spaces, so every span below covers only the label and not
        // the gap.
        val start = spannableText.length

        // Visibility label, capitalised
        var visibility = "PRIVATE"
        // The label is lowercased and then its first letter uppercased, so PRIVATE becomes private
        // and then Private; Locale.ROOT keeps the result independent of the device language.
        visibility = visibility.lowercase(Locale.ROOT)

        if (visibility.isNotEmpty()) {
            visibility = visibility[0].toString().uppercase(Locale.ROOT) + visibility.substring(1)
        }

        spannableText.append(visibility)

        // Small text size for the label
        val dimensionPixelSize: Int =
                itemView.resources.getDimensionPixelSize(R.dimen.text_size_small_const)
        // All three spans share the range from start to the end and stack: the smaller size, the
        // tag background drawn from theme colours, then white text.
        spannableText.setSpan(
            AbsoluteSizeSpan(dimensionPixelSize), start, spannableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Tag background around the label
        spannableText.setSpan(
            DraftTagSpan(
                ResourcesCompat.getColor(itemView.resources, R.color.backgroundColor, itemView.context.theme),
                ResourcesCompat.getColor(itemView.resources, R.color.borderDraftTag, itemView.context.theme),
                ResourcesCompat.getColor(itemView.resources, R.color.secondaryText, itemView.context.theme),
                itemView.resources.getDimensionPixelSize(R.dimen.micro_padding)
            ), start, spannableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Color text white
        spannableText.setSpan(
            ForegroundColorSpan(Color.WHITE), start, spannableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableText
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, listener: ProjectRowClickListener): ProjectViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            val binding: LetterTileBinding = DataBindingUtil.inflate(inflater, R.layout.list_item_projects, parent, false)
            return ProjectViewHolder(binding, listener)
        }
    }
}
