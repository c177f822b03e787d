/*
 * Drives the butler pages: one route that switches between the butler list, a create form and a
 * bind form, and two catalogue routes that pick a career or a personality for the create form. A
 * pick returns through SavedStateHandle: ChoiceScreen writes "<key>_name" and then "<key>" on the
 * entry beneath it. ButlersScreen collects that key's flow and copies both values into its
 * saveable form state. Creating a butler clears the form and bumps reload, which restarts the list
 * load; a change of bound returns to the list.
 */
package app.butler

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.model.BilingualEntry
import app.model.Butler
import app.model.Career
import app.model.Personality
import app.navigation.NavRouteAction
import app.navigation.toButlerChat
import app.network.ApiClient
import kotlinx.coroutines.launch

/** The tab that lists every entry of a catalogue. */
private const val ALL_TAB = "全部"

/**
 * The butlers route: the list (ButlerScreenContent kind 0), the create form (OnboardingStepsContent
 * kind 0) and the bind form (ButlerScreenContent kind 2), switched by the header's buttons.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ButlersScreen(navController: NavController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // 0 the list, 1 the create form, 2 the bind form.
    val mode = rememberSaveable { mutableIntStateOf(0) }
    // Starts true, so the list shows its loading state before the first load finishes.
    val isLoading = remember { mutableStateOf(true) }
    val butlers = remember { mutableStateOf<List<Butler>>(emptyList()) }
    // Bumped when a butler is created, which loads the list again.
    val reload = rememberSaveable { mutableIntStateOf(0) }
    // Keyed on reload: each bump cancels any running load and starts a new one, with isLoading
    // raised first.
    LaunchedEffect(reload.intValue) {
        isLoading.value = true
        LoadButlersCoroutine(this, butlers, isLoading).run()
    }

    // The create form; saveable, so a choice survives the trip to the careers and personalities routes.
    val careerName = rememberSaveable { mutableStateOf<String?>(null) }
    // Name and key are kept apart: the form shows the names, and OnboardingStepsContent gets the
    // keys separately.
    val careerKey = rememberSaveable { mutableStateOf<String?>(null) }
    val personalityName = rememberSaveable { mutableStateOf<String?>(null) }
    val personalityKey = rememberSaveable { mutableStateOf<String?>(null) }
    val description = rememberSaveable { mutableStateOf("") }
    val createMessage = rememberSaveable { mutableStateOf<String?>(null) }
    // Not saveable, unlike the form values around it, so it is false again after recreation.
    val creating = remember { mutableStateOf(false) }
    // The choosing routes hand their pick back through this entry's saved state.
    val entry = remember { navController.currentBackStackEntry }
    LaunchedEffect(entry) {
        val handle = entry?.savedStateHandle ?: return@LaunchedEffect
        // The career collector runs in a child coroutine because collect never returns; without it
        // the personality collector below would never start.
        launch {
            handle.getStateFlow<String?>("career", null).collect { key ->
                if (key != null) {
                    // The name is read before the key. ChoiceScreen sets the name first, so it is
                    // already present when the key's flow fires. Both values are removed after
                    // reading.
                    careerName.value = handle.remove<String>("career_name")
                    careerKey.value = handle.remove<String>("career")
                }
            }
        }
        // Same pattern for personality, collected in the effect's own coroutine.
        handle.getStateFlow<String?>("personality", null).collect { key ->
            if (key != null) {
                personalityName.value = handle.remove<String>("personality_name")
                personalityKey.value = handle.remove<String>("personality")
            }
        }
    }

    // The bind form.
    val uid = rememberSaveable { mutableStateOf("") }
    val binding = remember { mutableStateOf(false) }
    val bindMessage = rememberSaveable { mutableStateOf<String?>(null) }
    // A counter rather than a flag, so each change re-keys the effect below.
    val bound = rememberSaveable { mutableIntStateOf(0) }
    LaunchedEffect(bound.intValue) {
        // A successful bind returns to the list.
        if (bound.intValue > 0) mode.intValue = 0
    }

    // System back steps from a form to the list. On the list it is disabled, and back leaves the
    // route.
    BackHandler(enabled = mode.intValue != 0) { mode.intValue = 0 }
    Column(modifier = Modifier.fillMaxSize()) {
        ScreenHeader(
            title = when (mode.intValue) {
                0 -> "我的管家"
                1 -> "新建管家"
                else -> "绑定管家"
            },
            onBack = { if (mode.intValue != 0) mode.intValue = 0 else navController.popBackStack() },
        ) {
            // The new and bind buttons appear only on the list; the forms have just the back
            // arrow.
            if (mode.intValue == 0) {
                TextButton(onClick = { mode.intValue = 1 }) { Text("新建") }
                TextButton(onClick = { mode.intValue = 2 }) { Text("绑定 UID") }
            }
        }
        Box(modifier = Modifier.weight(1f)) {
            when (mode.intValue) {
                // List: a tap opens the chat for the butler's id, and a butler without an id does
                // nothing. The casts only widen the static type for the shared signature; the
                // states are the same objects.
                0 -> ButlerScreenContent(
                    scope,
                    { butler: Any? -> (butler as Butler).id?.let(toButlerChat(navController)) },
                    isLoading as MutableState<Any?>,
                    butlers as MutableState<Any?>,
                    { mode.intValue = 1 },
                    0,
                )(PaddingValues(0.dp))
                // Create form; its success lambda below clears the choices and the description,
                // shows the list and bumps reload to fetch the butlers again.
                1 -> OnboardingStepsContent(
                    NavRouteAction(navController, 5),
                    NavRouteAction(navController, 6),
                    scope,
                    context,
                    {
                        // Created: clear the form and show the list again, loaded afresh.
                        careerName.value = null
                        careerKey.value = null
                        personalityName.value = null
                        personalityKey.value = null
                        description.value = ""
                        mode.intValue = 0
                        reload.intValue++
                    },
                    careerName,
                    personalityName,
                    description,
                    createMessage,
                    creating,
                    careerKey,
                    personalityKey,
                )(PaddingValues(0.dp))
                else -> Column(modifier = Modifier.padding(16.dp)) {
                    // Bind form; bound goes in as an int state, and any change of it to a positive
                    // value sends the screen back to the list.
                    ButlerScreenContent(
                        scope,
                        uid as MutableState<Any?>,
                        binding as MutableState<Any?>,
                        bound,
                        bindMessage as MutableState<Any?>,
                    )(this)
                }
            }
        }
    }
}

/** The careers route: pick a career for the create form. */
@Composable
fun CareersScreen(navController: NavController) {
    // Careers group their tabs by category; a failed response yields an empty list.
    ChoiceScreen(navController, "选择职业", "career", { (it as Career).category }) {
        ApiClient.apiService.getCareers().takeIf { it.isSuccessful }?.body()?.careers.orEmpty()
    }
}

/** The personalities route: pick a personality for the create form. */
@Composable
fun PersonalitiesScreen(navController: NavController) {
    // categoryOf always returns null, so mapNotNull leaves no categories and the only tab is 全部.
    ChoiceScreen(navController, "选择性格", "personality", { null }) {
        ApiClient.apiService.getPersonalities().takeIf { it.isSuccessful }?.body()?.personalities.orEmpty()
    }
}

/**
 * ButlerScreenContent kind 1 over a catalogue: a tab per category (and one for all), the entries of
 * the chosen tab; a pick is written to the previous entry's saved state under [key] (the entry's
 * key) and "[key]_name" (its name), then this route is popped.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun ChoiceScreen(
    navController: NavController,
    title: String,
    key: String,
    categoryOf: (BilingualEntry) -> String?,
    load: suspend () -> List<BilingualEntry>,
) {
    val context = LocalContext.current
    val all = remember { mutableStateOf<List<BilingualEntry>>(emptyList()) }
    val isLoading = remember { mutableStateOf(true) }
    val tab = remember { mutableStateOf(ALL_TAB) }
    val entries = remember { mutableStateOf<List<BilingualEntry>>(emptyList()) }
    LaunchedEffect(Unit) {
        // A failed load leaves the list empty.
        try {
            // Any exception leaves all empty; isLoading drops in finally either way.
            all.value = load()
        } catch (_: Exception) {
        } finally {
            isLoading.value = false
        }
    }
    // Refilters whenever the list or the tab changes. 全部 passes every entry; other tabs pass only
    // exact category matches.
    LaunchedEffect(all.value, tab.value) {
        entries.value = all.value.filter { tab.value == ALL_TAB || categoryOf(it) == tab.value }
    }
    // Tabs keep first-seen order and drop null, blank and repeated categories. For example,
    // categories IT, blank, IT, Art give 全部, IT, Art, and an entry with a blank category appears
    // only under 全部.
    val tabs = listOf(ALL_TAB) + all.value.mapNotNull(categoryOf).filter { it.isNotBlank() }.distinct()
    Column(modifier = Modifier.fillMaxSize()) {
        ScreenHeader(title = title, onBack = { navController.popBackStack() }) {}
        // The pick is written to the entry beneath, name before key, because the key's flow is
        // what ButlersScreen observes. A non-Career pick is cast to Personality. Without a
        // previous entry nothing is written, but the route still pops.
        ButlerScreenContent(
            tabs,
            context,
            tab as MutableState<Any?>,
            isLoading as MutableState<Any?>,
            entries,
            1,
            onPick = { picked ->
                val handle = navController.previousBackStackEntry?.savedStateHandle
                handle?.set(key + "_name", (picked as BilingualEntry).name)
                handle?.set(key, if (picked is Career) picked.key else (picked as Personality).key)
                navController.popBackStack()
            },
        )(PaddingValues(0.dp))
    }
}

/** A back arrow, the title and the screen's own buttons. */
@Composable
private fun ScreenHeader(title: String, onBack: () -> Unit, actions: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        // weight(1f) lets the title take the free width, which pushes the actions to the end of
        // the row.
        Text(title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
        actions()
    }
}
