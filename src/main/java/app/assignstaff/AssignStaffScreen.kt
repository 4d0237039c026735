/*
 * Renders a screen for choosing users to assign. It has a top bar with back and confirm buttons, a
 * search field and a lazily built list of users, each row showing an initials avatar and a
 * checkbox. The view model's state LiveData is observed once and handed as a State to UserList and
 * each ListItem, while SearchView and UserList share a remembered search string. Checkbox toggles
 * add or remove ids in the observed state's selectedUsersIds list in place, and confirm then calls
 * submitSelection. Avatar colours come from hashing each name into a ten-entry palette.
 */
package app.assignstaff

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import app.ui.Checkbox as AppCheckbox
import app.ui.IconButton as AppIconButton
import app.ui.scaffold as AppScaffold
import app.ui.Text as AppText
import designsystem.AppTextField
import app.ui.Xui as AppTheme
import designsystem.AppTopBar
import resources.R

/**
 * The order of this list matters, because hashColor picks an entry by index. Adding, removing or
 * reordering entries changes the colour of every existing name.
 */
private val colorOptions = listOf(
    "red" to ColorPallet(R.color.red_light, R.color.red_dark),
    "orange" to ColorPallet(R.color.orange_light, R.color.orange_dark),
    "yellow" to ColorPallet(R.color.yellow_light, R.color.yellow_dark),
    "green" to ColorPallet(R.color.green_light, R.color.green_dark),
    "mint" to ColorPallet(R.color.mint_light, R.color.mint_dark),
    "turquoise" to ColorPallet(R.color.turquoise_light, R.color.turquoise_dark),
    "blue" to ColorPallet(R.color.blue_light, R.color.blue_dark),
    "violet" to ColorPallet(R.color.violet_light, R.color.violet_dark),
    "grape" to ColorPallet(R.color.grape_light, R.color.grape_dark),
    "pink" to ColorPallet(R.color.pink_light, R.color.pink_dark),
)


@Composable
fun AssignStaffScreen(viewModel: AssignStaffViewModel) {
    // The back action casts LocalContext to Activity. The screen must therefore be hosted directly
    // in an Activity context, or the cast throws.
    AppScaffold(
        topBar = {
            val activity = LocalContext.current as Activity
            AppTopBar(
                title = AssignStaffDestination.title,
                navigationIcon = {
                    AppIconButton(Icons.Default.ArrowBack, null, { activity.finish() })
                },
                actions = {
                    AppIconButton(Icons.Default.Check, null, {
                        viewModel.submitSelection()
                    })
                }
            )
        },
        content = { innerPadding ->
            Column(modifier = Modifier.padding(all = 16.dp)) {
                // Until the LiveData emits, this fallback state is used, with an empty user list,
                // so nothing is listed.
                val state = viewModel.state.observeAsState(
                    AssignStaffViewModel.AssignStaffState(Project.createDummy(), emptyList(), ArrayList())
                )
                // remember keeps the query across recompositions only. A configuration change
                // resets it to empty.
                val searchedText = remember { mutableStateOf("") }
                SearchView(searchedText)
                Spacer(modifier = Modifier.height(24.dp))
                // UserList gets the State object rather than its value, so the list is filtered
                // again whenever the state or the query changes.
                UserList(state, searchedText)
            }
        }
    )
}

@Composable
fun ListItem(user: UserInfo, state: State<AssignStaffViewModel.AssignStaffState>) {
    val color = colorFor(user.name)

    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (row, checkBox) = createRefs()
        Row(
            modifier = Modifier.constrainAs(row) {},
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(color = colorResource(color.light)),
                contentAlignment = Alignment.Center
            ) {
                // Initials are the first two characters of the name, upper-cased. A one-character
                // name shows one letter, and an empty name shows nothing.
                AppText(text = user.name.take(2).uppercase(), color = colorResource(color.extraDark))
            }
            Spacer(modifier = Modifier.width(16.dp))
            Column {
                AppText(text = user.name)
                // A null email is shown as an empty line, so every row keeps the same two-line
                // layout.
                AppText(
                    text = user.email ?: "",
                    color = AppTheme.colors.text.secondary,
                    fontSize = 14.sp
                )
            }
        }
        // Re-created on each recomposition from the current selection
        val isChecked = mutableStateOf(state.value.selectedUsersIds.contains(user.userId))
        AppCheckbox(
            checked = isChecked.value,
            onCheckedChange = { isChecked0 ->
                if (!state.value.selectedUsersIds.contains(user.userId)) {
                    // The id goes into the mutable selectedUsersIds list of the current state
                    // object. No new state is emitted, so the selection is held only by that
                    // shared list.
                    state.value.selectedUsersIds.add(user.userId)
                } else {
                    state.value.selectedUsersIds.remove(user.userId)
                }
                isChecked.value = isChecked0
            },
            modifier = Modifier.constrainAs(checkBox) {
                // The checkbox is pinned to the right edge and centred vertically on the avatar
                // and text row.
                end.linkTo(parent.end)
                top.linkTo(row.top)
                bottom.linkTo(row.bottom)
            }
        )
    }
}

@Composable
fun SearchView(state: MutableState<String>) {
    AppTextField(
        label = "",
        value = state.value,
        onValueChange = { value ->
            state.value = value
        },
        modifier = Modifier.fillMaxWidth(),
        placeholder = stringResource(R.string.search_hint),
        singleLine = true
    )
}

@Composable
fun UserList(
    state: State<AssignStaffViewModel.AssignStaffState>,
    searchedTextState: MutableState<String>
) {
    // isBlank treats a query of only spaces as empty, so every user is shown.
    val users = if (searchedTextState.value.isBlank()) {
        state.value.users
    } else {
        // The match is a case-insensitive substring test on the name only. For example, the query
        // "AN" matches "Joanna" but does not search email addresses.
        state.value.users.filter { userInfo ->
            userInfo.name.lowercase().contains(searchedTextState.value.lowercase())
        }
    }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The items have no key, so rows are matched to users by position when the filter changes.
        items(users) { user ->
            ListItem(user = user, state = state)
        }
    }
}

internal fun colorFor(s: String): ColorPallet = s.hashColor()

// djb2-style hash of the name picks a stable palette entry
private fun String.hashColor(): ColorPallet {
    var h = 5381u
    // Each step computes h*33 xor the character code, wrapping in 32-bit unsigned arithmetic. For
    // "a", 5381*33 = 177573, and 177573 xor 97 = 177604.
    for (c in toCharArray()) h = ((h shl 5) + h) xor c.code.toUInt()
    // An unsigned value widened to Long is never negative, so the remainder always falls in 0..9.
    // For "a", 177604 % 10 = 4, which selects mint.
    val idx = ((h.toLong() and 0xFFFFFFFFL) % colorOptions.size).toInt()
    return colorOptions[idx].second
}
