package com.obvedex.beanie

import androidx.annotation.Keep

// Marker interface for activities that Beanie should ignore
@Keep
interface BeanieIgnoreActivity
