/*
 * Builds and holds the SDK's shared objects: two HTTP clients, the user and event repositories, an
 * on-device event queue database, the interactor that uses them and an activity lifecycle tracker.
 * `initialize` must run before anything reads `beanieInteractor`, `beanieDatabase` or
 * `workManagerProvider`, because all of them depend on lateinit state it assigns. Inside
 * `initialize` the order matters: the database is created before the event repositories that take
 * its queues, and the interactor is created before the tracker that receives it. Calling
 * `initialize` again rebuilds every object and replaces the earlier tracker.
 */
package beanie.interactor

import android.app.Application
import androidx.work.WorkManager
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import beanie.BeanieActivityTracker
import com.obvedex.beanie.BeanieConfig
import analytics.events.SendStatus
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.obvedex.beanie.app.data.ApplicationDataRepository
import app.events.queue.QueuedEventStore
import com.obvedex.beanie.internal.events.EventApiAdapter
import com.obvedex.beanie.internal.events.EventApiAdapterV2
import com.obvedex.beanie.internal.events.EventRepository
import com.obvedex.beanie.internal.events.EventRepositoryV2
import queue.QueuedBeanieEvent
import queue.QueuedBeanieEventV2
import user.UserApi
import user.UserRepository
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

internal object BeanieSdk {
    private lateinit var application: Application

    private lateinit var config: BeanieConfig

    private lateinit var applicationDataRepository: ApplicationDataRepository
    private lateinit var eventRepository: EventRepository
    private lateinit var eventRepositoryV2: EventRepositoryV2
    private var lifecycleEventsTracker: BeanieActivityTracker? = null
    private lateinit var userRepository: UserRepository

    lateinit var beanieInteractor: BeanieInteractor
        private set

    private lateinit var retrofit: Retrofit
    private lateinit var retrofit2: Retrofit

    internal lateinit var beanieDatabase: QueuedEventStore
    /**
     * The lambda reads `application` only when invoked, so calling it before `initialize` throws
     * UninitializedPropertyAccessException.
     */
    internal var workManagerProvider: () -> WorkManager = { WorkManager.getInstance(application) }
        private set

    /**
     * Both converter factories share this instance; response fields that the model classes don't
     * declare are skipped instead of failing decoding.
     */
    internal val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    // Mock server configuration
    private var mockMode: Boolean = false
    private lateinit var mockServerUrl: String

    /**
     * The value is read once, when `initialize` builds `retrofit`, so later changes to `mockMode`
     * do not affect an existing instance.
     */
    private fun getBaseUrl(): String = if (mockMode) {
        mockServerUrl
    } else {
        config.logLevel.apiBaseUrl
    }
        
    private fun getEventsBaseUrl(): String = if (mockMode) {
        mockServerUrl
    } else {
        config.environment.eventsBaseUrl
    }

    /**
     * Each call builds a separate client with 10-second connect and read timeouts; full request
     * and response bodies are logged only when `config.isDebug` is true.
     */
    private fun createOkHttpClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        if (config.isDebug) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        }

        return OkHttpClient.Builder()
            .connectTimeout(10_000L, TimeUnit.MILLISECONDS)
            .readTimeout(10_000L, TimeUnit.MILLISECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    fun initialize(
        application: Application,
        config: BeanieConfig
    ) {
        // Removes the tracker left by an earlier `initialize` so that repeated initialization does
        // not keep two lifecycle callbacks registered. It is removed through the newly passed
        // application.
        lifecycleEventsTracker?.let {
            application.unregisterActivityLifecycleCallbacks(it)
        }

        this.application = application
        this.config = config

        // The logger sink is set before any other object is constructed.
        BeanieLogger.setSink(config.logger)

        // `retrofit` serves the user API and the first event API. `retrofit2` uses the events base
        // URL and serves only `EventApiAdapterV2`.
        retrofit = Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .client(createOkHttpClient())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()

        retrofit2 = Retrofit.Builder()
            .baseUrl(getEventsBaseUrl())
            .client(createOkHttpClient())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()

        applicationDataRepository = ApplicationDataRepository(
            application,
            config
        )

        val userApi = retrofit.create(UserApi::class.java)
        // This adapter is used only by `UserRepository`; `EventRepositoryV2` gets a separate
        // instance created from the same `retrofit2`.
        val eventApiV2 = retrofit2.create(EventApiAdapterV2::class.java)
        userRepository = UserRepository(
            application = application,
            userApiAdapter = userApi,
            eventApiAdapterV2 = eventApiV2
        )

        // The database must exist before either event repository, since they take `queue` and
        // `queueV2` from it. Both queues store `SendStatus` values through enum column adapters.
        beanieDatabase = QueuedEventStore.create(
            driver = createAnalyticsDatabase(),
            QueuedBeanieEvent.SendingAdapterHolder(EnumColumnAdapter<SendStatus>()),
            QueuedBeanieEventV2.SendingAdapterHolder(EnumColumnAdapter<SendStatus>())
        )

        val eventApi = retrofit.create(EventApiAdapter::class.java)
        eventRepository = EventRepository(
            eventApi = eventApi,
            queuedBeanieEventStore = beanieDatabase.queue,
            config = this.config
        )

        val eventApiV2Repo = retrofit2.create(EventApiAdapterV2::class.java)
        eventRepositoryV2 = EventRepositoryV2(
            eventApiV2 = eventApiV2Repo,
            queuedBeanieEventStoreV2 = beanieDatabase.queueV2,
            config = this.config
        )

        beanieInteractor = BeanieInteractor(
            config = this.config,
            applicationDataRepository = applicationDataRepository,
            eventRepository = eventRepository,
            eventRepositoryV2 = eventRepositoryV2,
            userRepository = userRepository
        )

        lifecycleEventsTracker = BeanieActivityTracker(
            beanieInteractor = beanieInteractor
        )

        // Registers the new tracker with the application passed to this call.
        lifecycleEventsTracker!!.register(application)
    }

    /**
     * `application` must already be assigned, which `initialize` does before calling this.
     */
    private fun createAnalyticsDatabase(): SqlDriver =
        AndroidSqliteDriver(QueuedEventStore.schema(), application, "beanie-analytics.db")
}
