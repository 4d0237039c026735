/*
 * Renders the timer screen with Jetpack Compose: a top bar, a project summary, the elapsed time, a
 * round play/pause button and a second button wired to stopTimer. TimerScreen observes the view
 * model's LiveData state and recomposes on each emission. Every user action goes to the view model
 * (openProjectPicker, toggleTimer, resetTimer, stopTimer), so this code keeps no state of its own.
 * Whether a project is selected decides which of the two row composables appears, and each gets
 * the picker callback as a lambda. The account icon starts AccountActivity from the hosting
 * Activity.
 */
package com.obvedex.projects.presentation.ui.features.timer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvedex.projects.presentation.ui.features.account.AccountActivity
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.PlayArrow
import app.ui.Avatar
import app.ui.IconButton
import app.ui.PrimaryButton
import app.ui.Xui
import resources.R

/**
 * Placeholder row shown when no project is selected; the whole padded row is one click target that
 * calls onClick.
 */
@Composable
fun EmptyProject(onClick: () -> Unit) {
    Row(
        Modifier
            .padding(horizontal = 24.dp)
            .clickable {
                onClick()
            }
    ) {
        Icon(painter = painterResource(R.drawable.ic_project), contentDescription = "")
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(R.string.start_timing),
            color = Xui.colors.text.primaryText,
        )
        // The weighted spacer takes whatever width is left after the icon and text, which pushes
        // the Add icon to the row's end edge.
        Spacer(modifier = Modifier.weight(1f).fillMaxWidth())
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = ""
        )
    }
}

/**
 * Shows the contact avatar and name, the project name and the task name in two stacked rows; only
 * the top row is clickable.
 */
@Composable
fun ProjectWithTask(contactName: String, projectName: String, taskName: String, onClick: () -> Unit) {
    Column(
        Modifier
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onClick()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The contact name is passed for both of the avatar's first two arguments.
            Avatar(
                contactName,
                contactName,
                styles = Xui.styles.avatarLarge
            )

            Spacer(modifier = Modifier.width(16.dp))
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = contactName)
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = projectName, color = Xui.colors.text.secondaryText, style = Xui.typography.bodyOne)
            }
            Spacer(modifier = Modifier.fillMaxWidth())
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = ""
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The task row sits outside the clickable row, so tapping the task name does not call
        // onClick.
        Row {
            Icon(painter = painterResource(R.drawable.ic_task), contentDescription = "")
            Spacer(modifier = Modifier.width(16.dp))
            Text(text = taskName)
        }
    }
}

@SuppressLint("MaterialUsageDetector")
@Composable
fun TimerScreen(
    viewModel: TimerViewModel
){
    // The context is cast to Activity inside the top bar, so hosting this screen in a context that
    // is not an Activity throws ClassCastException when the bar composes.
    Scaffold(
        topBar = {
            val context = LocalContext.current as Activity
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(
                        imageVector = ImageVector.vectorResource(id = R.drawable.account_512),
                        contentDescription = null,
                        onClick = {
                            context.startActivity(
                                Intent(
                                    context,
                                    AccountActivity::class.java
                                )
                            )
                        },
                        tint = colorResource(R.color.account_icon_tint)
                    )
                },
                actions = {
                    IconButton(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        onClick = { viewModel.resetTimer() }
                    )
                },
            )
        }
    ) {
        // observeAsState needs an initial value until the LiveData first emits; the zero time and
        // null project and task fields make the first frame show EmptyProject and the play icon.
        val state by viewModel.state.observeAsState(TimerState(0L, 0, null, null, null))

        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            val project = state.selectedProject
            val taskName = state.selectedTaskName
            // The project alone picks the layout; a task name without a project is never shown.
            if(project != null){
                // A selected project with no task shows an empty task line rather than hiding the
                // row.
                ProjectWithTask(project.contactName, project.name, taskName?:"" ) {
                    viewModel.openProjectPicker()
                }
            }
            else EmptyProject {
                viewModel.openProjectPicker()
            }

            // Divide by the font scale so the timer keeps its size whatever the user's text size setting
            val fontScale = LocalDensity.current.fontScale
            // For example, at fontScale 1.3 the size becomes about 58.5 sp, which scales back to
            // the size 76 sp has at fontScale 1.0. The integer 76 divided by the Float scale gives
            // a Float.
            Text(text = state.time.formatElapsed().toString(), fontSize = (76/fontScale).sp, fontWeight = FontWeight.Light)

            // A fixed 150 dp size with CircleShape makes a round button, and zero content padding
            // keeps the 50 dp icon centred in it.
            OutlinedButton(
                onClick = {
                    viewModel.toggleTimer()
                },
                modifier = Modifier.size(150.dp),
                shape = CircleShape,
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Xui.colors.brand.primary,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // The pause icon appears only when timerState equals 1; every other value,
                // including the initial 0, shows the play arrow.
                Icon(
                    imageVector = if (state.timerState == 1) ImageVector.vectorResource(id = R.drawable.ic_timer_pause) else Icons.Default.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.size(50.dp)
                )
            }

            // This button calls stopTimer, not toggleTimer, so it acts on the view model
            // separately from the round button above.
            PrimaryButton(
                stringResource(R.string.start),
                onClick = {
                viewModel.stopTimer()
                }
            )

        }
    }
}
