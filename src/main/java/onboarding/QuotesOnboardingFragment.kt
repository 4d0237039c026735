/*
 * Shows the quotes onboarding layout and passes its two button clicks to the view model. Once the
 * model posts that onboarding was seen, the fragment finishes its host activity.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.databinding.TimeEntrySummaryBinding
import base.BaseTrackedFragment
import com.obvedex.projects.R

class QuotesOnboardingFragment : BaseTrackedFragment() {

    private lateinit var binding: TimeEntrySummaryBinding
    /**
     * Created through the inherited viewModelFactory and scoped to this fragment.
     */
    private val viewModel: QuotesOnboardingViewModel by viewModels { viewModelFactory }

    private fun onGotItClick(view: View) = viewModel.markOnboardingSeen()
    private fun onLearnMoreClick(view: View) = viewModel.openLearnMoreLink()

    override val screenName: String = "quote-onboarding"
    override fun onScreenResumed() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_quote_onboarding, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The primary button marks onboarding seen; the secondary one opens the learn-more link.
        binding.setOnPrimaryClick(this::onGotItClick)
        binding.setOnSecondaryClick(this::onLearnMoreClick)

        // Observed with the view lifecycle, so updates stop after the view is destroyed; the seen
        // state closes the whole activity, not just this fragment.
        viewModel.state.observe(viewLifecycleOwner) { event ->
            when (event.content) {
                is QuotesOnboardingState.QuotesOnboardingSeen -> activity?.finish()
            }
        }

    }
}
