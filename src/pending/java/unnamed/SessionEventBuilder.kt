/*
 * Builds session-start event records and holds the encoder configured to write them.
 * createSessionStartEvent joins the session snapshot, two collection states, the sampling rate,
 * and the installation id and token into a SessionRecord. It then adds application details read
 * from the package manager and the Build constants. The encoder is built once from
 * SessionEventEncoderConfig and leaves out null values.
 */
package unnamed

import android.os.Build

internal object SessionEventBuilder {
    val config: EventEncoder = EncoderBuilder()
        .configureWith(SessionEventEncoderConfig)
        .ignoreNullValues(true)
        .build()

    /**
     * A null subscriber means the SDK is not installed; otherwise its enabled flag picks enabled
     * or disabled.
     */
    private fun collectionStatus(subscriber: SdkSubscriber?): CollectionState {
        if (subscriber == null) {
            return CollectionState.COLLECTION_SDK_NOT_INSTALLED
        }
        return if (subscriber.isCollectionEnabled()) {
            CollectionState.COLLECTION_ENABLED
        } else {
            CollectionState.COLLECTION_DISABLED
        }
    }

    fun createSessionStartEvent(
        firebaseApp: HostApp,
        sessionData: SessionSnapshot,
        installData: SamplingConfig,
        subscribers: Map<SdkSubscriber.SdkName, SdkSubscriber>,
        firebaseInstallationId: String,
        firebaseAuthenticationToken: String,
    ): SessionEventRecord {
        // Only the PERFORMANCE and CRASHLYTICS subscribers are looked up, and a missing map entry
        // becomes COLLECTION_SDK_NOT_INSTALLED.
        val sessionInfo = SessionRecord(
            sessionData.sessionId,
            sessionData.firstSessionId,
            sessionData.sessionIndex,
            sessionData.sessionStartTimestampUs,
            CollectionStatus(
                collectionStatus(subscribers[SdkSubscriber.SdkName.PERFORMANCE]),
                collectionStatus(subscribers[SdkSubscriber.SdkName.CRASHLYTICS]),
                installData.samplingRate()
            ),
            firebaseInstallationId,
            firebaseAuthenticationToken
        )
        return SessionEventRecord(
            eventType = SessionEventType.SESSION_START,
            sessionData = sessionInfo,
            applicationInfo = buildApplicationInfo(firebaseApp)
        )
    }

    fun buildApplicationInfo(firebaseApp: HostApp): ApplicationDetails {
        val context = firebaseApp.appContext()
        val packageName = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)

        @Suppress("DEPRECATION")
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            packageInfo.versionCode.toString()
        }

        // versionName can be null, and the version code string is used in its place.
        val firebaseAppInfo = AndroidAppDetails(
            packageName = packageName,
            versionName = packageInfo.versionName ?: versionCode,
            buildVersion = versionCode,
            manufacturer = Build.MANUFACTURER,
            currentDeviceProcessName = ProcessDetailsSource.currentProcess(firebaseApp.appContext()),
            appProcessStatuses = ProcessDetailsSource.appProcesses(firebaseApp.appContext())
        )

        return ApplicationDetails(
            appId = firebaseApp.appOptions().appId(),
            model = Build.MODEL,
            sessionSdkVersion = "3.0.2",
            osVersion = Build.VERSION.RELEASE,
            logEnvironment = LoggingEnvironment.LOG_ENVIRONMENT_PROD,
            androidAppInfo = firebaseAppInfo
        )
    }
}
