/*
 * Holds the app's fixed Compose colour set as a singleton: eleven hue ramps with numbered steps,
 * five grouped schemes, role tokens and avatar pairs. The ramps are the source of truth, and the
 * tokens and avatar values are aliases of ramp entries, so retuning one ramp step moves every
 * token or avatar that points at it. Visibility is set per step, and a private step still reaches
 * callers when a public alias hands it out. The grouped schemes keep their own literals in private
 * fields of anonymous objects, so they never follow edits to the ramps, even where a literal
 * equals a ramp step.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * Each Color is built from a packed ARGB long whose leading FF byte makes it fully opaque.
 */
object ColorPalette {

    // ── Slate ────────────────────────────────────────────────────────────────
    val slate900 = Color(0xFF081622)
    /**
     * Every slate step and white are public, and each backs exactly one neutral token, so changing
     * one of them shifts that token too.
     */
    val slate800 = Color(0xFF102D47)
    val slate700 = Color(0xFF284867)
    val slate600 = Color(0xFF446383)
    val slate500 = Color(0xFF5B789A)
    val slate400 = Color(0xFF99B0C7)
    val slate300 = Color(0xFFBED2DF)
    val slate200 = Color(0xFFDCE7EF)
    val slate100 = Color(0xFFECF2F6)
    val white = Color(0xFFFFFFFF)

    // ── Red ──────────────────────────────────────────────────────────────────
    val red800 = Color(0xFF64111B)
    /**
     * Only steps 800, 500, 400 and 300 of red are public; red500 and red300 back the negative
     * tokens, and private red100 leaves the object only as avatarBackground5.
     */
    private val red700 = Color(0xFF8D1B28)
    private val red600 = Color(0xFFB22939)
    val red500 = Color(0xFFDC3246)
    val red400 = Color(0xFFFF8A96)
    val red300 = Color(0xFFFFB2BB)
    private val red200 = Color(0xFFFFDBDF)
    private val red100 = Color(0xFFFFF0F1)

    // ── Orange ───────────────────────────────────────────────────────────────
    val orange800 = Color(0xFF4C2600)
    /**
     * orange500 and orange300 back the warning tokens; private orange100 is exposed only through
     * avatarBackground3, paired with orange800.
     */
    private val orange700 = Color(0xFF703A00)
    private val orange600 = Color(0xFF944C00)
    val orange500 = Color(0xFFB25C00)
    val orange400 = Color(0xFFFF9524)
    val orange300 = Color(0xFFFCBA73)
    private val orange200 = Color(0xFFFEE1C3)
    private val orange100 = Color(0xFFFEEEDC)

    // ── Yellow ───────────────────────────────────────────────────────────────
    val yellow800 = Color(0xFF422D00)
    /**
     * Only yellow800 and yellow300 are public; private yellow100 reaches callers solely as
     * avatarBackground10.
     */
    private val yellow700 = Color(0xFF564801)
    private val yellow600 = Color(0xFF726004)
    private val yellow500 = Color(0xFF8A7500)
    private val yellow400 = Color(0xFFCCAF05)
    val yellow300 = Color(0xFFF5D000)
    private val yellow200 = Color(0xFFFFE96B)
    private val yellow100 = Color(0xFFFDF7CE)

    // ── Green ────────────────────────────────────────────────────────────────
    val green800 = Color(0xFF00381A)
    /**
     * green500 and green300 back the positive tokens, while private green100 and public green800
     * form avatar pair 2.
     */
    private val green700 = Color(0xFF005226)
    private val green600 = Color(0xFF006B31)
    val green500 = Color(0xFF008A3E)
    val green400 = Color(0xFF02C55A)
    val green300 = Color(0xFF9DD8A1)
    private val green200 = Color(0xFFCCF0CF)
    private val green100 = Color(0xFFE7F8E9)

    // ── Mint ─────────────────────────────────────────────────────────────────
    val mint800 = Color(0xFF0E3A37)
    /**
     * Only mint800 and mint300 are public; private mint100 is exposed only as avatarBackground9.
     */
    private val mint700 = Color(0xFF0E4E4A)
    private val mint600 = Color(0xFF196B67)
    private val mint500 = Color(0xFF1E807B)
    private val mint400 = Color(0xFF2FC68F)
    val mint300 = Color(0xFF50DCAA)
    private val mint200 = Color(0xFFC2F3E1)
    private val mint100 = Color(0xFFE1F9F0)

    // ── Cyan ─────────────────────────────────────────────────────────────────
    val cyan800 = Color(0xFF023645)
    /**
     * Only cyan800 and cyan300 are public; private cyan100 reaches callers through
     * avatarBackground6.
     */
    private val cyan700 = Color(0xFF014E65)
    private val cyan600 = Color(0xFF046988)
    private val cyan500 = Color(0xFF198099)
    private val cyan400 = Color(0xFF2DBADC)
    val cyan300 = Color(0xFF3DDCFA)
    private val cyan200 = Color(0xFFBAF2FD)
    private val cyan100 = Color(0xFFE4FAFE)

    // ── Blue ─────────────────────────────────────────────────────────────────
    val blue800 = Color(0xFF002A46)
    /**
     * All eight blue steps are public and map in order onto brand0 to brand7, while blue100 and
     * blue800 also form avatar pair 1.
     */
    val blue700 = Color(0xFF00497A)
    val blue600 = Color(0xFF0062A3)
    val blue500 = Color(0xFF0078C8)
    val blue400 = Color(0xFF13B5EA)
    val blue300 = Color(0xFF8ED3F9)
    val blue200 = Color(0xFFCAEAFC)
    val blue100 = Color(0xFFE7F6FE)

    // ── Indigo ───────────────────────────────────────────────────────────────
    val indigo800 = Color(0xFF282866)
    /**
     * Only indigo800 and indigo300 are public; private indigo100 reaches callers through
     * avatarBackground8.
     */
    private val indigo700 = Color(0xFF3535B1)
    private val indigo600 = Color(0xFF444BDA)
    private val indigo500 = Color(0xFF5860F9)
    private val indigo400 = Color(0xFFA3A3FF)
    val indigo300 = Color(0xFFC1C1F6)
    private val indigo200 = Color(0xFFE4E4FB)
    private val indigo100 = Color(0xFFF2F2FD)

    // ── Pink ─────────────────────────────────────────────────────────────────
    val pink800 = Color(0xFF551B2D)
    /**
     * Only pink800 and pink300 are public; private pink100 reaches callers through
     * avatarBackground7.
     */
    private val pink700 = Color(0xFF832040)
    private val pink600 = Color(0xFFAA3158)
    private val pink500 = Color(0xFFDA2F66)
    private val pink400 = Color(0xFFFF84AC)
    val pink300 = Color(0xFFFFB2D5)
    private val pink200 = Color(0xFFFFE0F3)
    private val pink100 = Color(0xFFFFF0FC)

    // ── Purple ───────────────────────────────────────────────────────────────
    val purple800 = Color(0xFF3F1946)
    /**
     * Only purple800 and purple300 are public; private purple100 reaches callers through
     * avatarBackground4.
     */
    private val purple700 = Color(0xFF6D2A7A)
    private val purple600 = Color(0xFF9338A3)
    private val purple500 = Color(0xFFB146CD)
    private val purple400 = Color(0xFFEB7AF5)
    val purple300 = Color(0xFFEBB8F4)
    private val purple200 = Color(0xFFF6E0FA)
    private val purple100 = Color(0xFFFBF2FD)

    // ── Grouped schemes; their interfaces declare no members ─────────────────

    private val neutralScheme: NeutralScheme = object : NeutralScheme {
        // midnight, cloud and snow carry the same literals as slate900, slate100 and white, but as
        // separate values, so editing the ramp leaves this scheme unchanged.
        private val midnight = Color(0xFF081622)
        private val navy = Color(0xFF0E273D)
        private val slate = Color(0xFF213B55)
        private val mist = Color(0xFFCADAE5)
        private val cloud = Color(0xFFECF2F6)
        private val snow = Color(0xFFFFFFFF)
        private val silver = Color(0xFFD2DFE7)
        private val pewter = Color(0xFFB2C5D2)
        private val steel = Color(0xFF8CA4BB)
        private val denim = Color(0xFF6683A5)
        private val dusk = Color(0xFF4C6E92)
        private val storm = Color(0xFF3F6081)
        private val ink = Color(0xFF2F4D6B)
    }

    private val blueScheme: BlueScheme = object : BlueScheme {
        // strong, bright and soft repeat the literals of blue500, blue400 and blue300, while deep
        // and pale differ from every blue step.
        private val deep = Color(0xFF013960)
        private val strong = Color(0xFF0078C8)
        private val bright = Color(0xFF13B5EA)
        private val soft = Color(0xFF8ED3F9)
        private val pale = Color(0xFFCAE6F6)
    }

    private val cyanScheme: CyanScheme = object : CyanScheme {
        // deep, bright and pale repeat the literals of cyan600, cyan300 and cyan100; strong and
        // soft match no cyan step.
        private val deep = Color(0xFF046988)
        private val strong = Color(0xFF20A2C1)
        private val bright = Color(0xFF3DDCFA)
        private val soft = Color(0xFF9FEEFD)
        private val pale = Color(0xFFE4FAFE)
    }

    private val statusScheme: StatusScheme = object : StatusScheme {
        // red and redDeep repeat the literals of red500 and red600, each written out separately
        // rather than referenced.
        private val tealDeep = Color(0xFF1B7873)
        private val tealStrong = Color(0xFF27A590)
        private val mintBright = Color(0xFF51DCA9)
        private val mintSoft = Color(0xFF97F4C0)
        private val mintPale = Color(0xFFDDFDE4)
        private val green = Color(0xFF00823C)
        private val orange = Color(0xFFFF9625)
        private val orangeDeep = Color(0xFFE57600)
        private val redDeep = Color(0xFFB22939)
        private val red = Color(0xFFDC3246)
        private val redSoft = Color(0xFFE65362)
        private val pinkPale = Color(0xFFFFBFC6)
        private val peach = Color(0xFFFFDAA3)
    }

    private val accentScheme: AccentScheme = object : AccentScheme {
        // Several entries share a literal: pinkDeep and pinkMuted, indigoSoft and violetSoft,
        // plumPale and purpleSoft, while plumDeep matches purple800 and tealDeep matches the
        // status scheme's tealDeep; editing one copy leaves the others as they are.
        private val redDeep = Color(0xFF4D1219)
        private val redPale = Color(0xFFFFBFC6)
        private val orangeDeep = Color(0xFF582E00)
        private val orange = Color(0xFFFF9625)
        private val orangePale = Color(0xFFFDD3A6)
        private val yellowDeep = Color(0xFF583C00)
        private val yellowPale = Color(0xFFFDE1A6)
        private val greenDeep = Color(0xFF002E15)
        private val greenPale = Color(0xFFA6D3BB)
        private val tealDeep = Color(0xFF1B7873)
        private val tealPale = Color(0xFFDDFDE4)
        private val cyanDeep = Color(0xFF046988)
        private val cyanPale = Color(0xFFE4FAFE)
        private val blueDeep = Color(0xFF002A46)
        private val blueSoft = Color(0xFF8ED3F9)
        private val indigoDeep = Color(0xFF202051)
        private val indigo = Color(0xFF585FDE)
        private val indigoSoft = Color(0xFFADADF3)
        private val violetDeep = Color(0xFF42388C)
        private val violet = Color(0xFF5A5AE6)
        private val violetBright = Color(0xFF8A8AFF)
        private val violetSoft = Color(0xFFADADF3)
        private val violetPale = Color(0xFFDADAF6)
        private val pinkDeep = Color(0xFFA13355)
        private val pinkMuted = Color(0xFFA13355)
        private val pinkStrong = Color(0xFFCA4771)
        private val pinkBright = Color(0xFFFF6496)
        private val pinkSoft = Color(0xFFFFB2CA)
        private val pinkPale = Color(0xFFFFDDE8)
        private val purpleDeep = Color(0xFF7B2F89)
        private val purple = Color(0xFFB349CE)
        private val purpleBright = Color(0xFFD56DE8)
        private val purpleSoft = Color(0xFFDAA3E4)
        private val purplePale = Color(0xFFEFD0F4)
        private val plumDeep = Color(0xFF3F1946)
        private val plumPale = Color(0xFFDAA3E4)
    }

    interface AccentScheme

    interface NeutralScheme

    interface BlueScheme

    interface CyanScheme

    interface StatusScheme

    // ── Design tokens ────────────────────────────────────────────────────────
    // The presets name colours by role and step: neutral0 (white) to neutral9 (slate900), brand0
    // (blue100) to brand7 (blue800), and a light and a dark shade for each sentiment.
    fun neutral0() = white
    fun neutral1() = slate100
    fun neutral2() = slate200
    fun neutral3() = slate300
    fun neutral4() = slate400
    fun neutral5() = slate500
    fun neutral6() = slate600
    fun neutral7() = slate700
    fun neutral8() = slate800
    fun neutral9() = slate900
    fun brand0() = blue100
    fun brand1() = blue200
    fun brand2() = blue300
    fun brand3() = blue400
    fun brand4() = blue500
    fun brand5() = blue600
    fun brand6() = blue700
    fun brand7() = blue800
    /**
     * Each sentiment takes step 500 of its ramp as Light and step 300 as Dark: green for positive,
     * orange for warning and red for negative.
     */
    fun positiveLight() = green500
    fun positiveDark() = green300
    fun warningLight() = orange500
    fun warningDark() = orange300
    fun negativeLight() = red500
    fun negativeDark() = red300

    // Avatar pairs: a pale background with a deep content colour of the same hue.
    val avatarBackground1 = blue100
    /**
     * Background n pairs with content n, each pair taking steps 100 and 800 of one ramp. Ten ramps
     * are used and slate is left out, and for several of them step 100 is private, so these vals
     * are its only public route.
     */
    val avatarContent1 = blue800
    val avatarBackground2 = green100
    val avatarContent2 = green800
    val avatarBackground3 = orange100
    val avatarContent3 = orange800
    val avatarBackground4 = purple100
    val avatarContent4 = purple800
    val avatarBackground5 = red100
    val avatarContent5 = red800
    val avatarBackground6 = cyan100
    val avatarContent6 = cyan800
    val avatarBackground7 = pink100
    val avatarContent7 = pink800
    val avatarBackground8 = indigo100
    val avatarContent8 = indigo800
    val avatarBackground9 = mint100
    val avatarContent9 = mint800
    val avatarBackground10 = yellow100
    val avatarContent10 = yellow800
}
