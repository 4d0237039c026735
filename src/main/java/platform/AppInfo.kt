package platform

interface AppInfo {

    /**
     * Integer build version, comparable with minVersionCode checks.
     */
    fun getVersionCode(): Int

    fun getPackageName(): String
}
