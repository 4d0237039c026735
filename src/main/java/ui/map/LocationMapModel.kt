/*
 * Epoxy data-binding model that shows a Google map centred on a latitude and longitude, framed to
 * a box around a radius in metres, with a circle of that radius drawn at the centre. Binding sets
 * up the MapView once and requests the map asynchronously; onMapReady then stores the map, fits
 * the camera and draws the circle. The other attributes pass straight to the layout's binding
 * variables. Unbinding clears the map and the stored reference, so the next bind repeats the
 * setup.
 */
package ui.map

import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.ViewDataBinding
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.EpoxyAttribute
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.atan
import kotlin.math.roundToInt
import com.obvedex.projects.BR
import com.obvedex.projects.R

abstract class LocationMapModel : DataBindingEpoxyModel(), OnMapReadyCallback {
    private lateinit var mapView: MapView
    /**
     * Null until onMapReady delivers a map and again after unbind; setDataBindingVariables checks
     * it to decide whether setup is needed.
     */
    private var googleMap: GoogleMap? = null

    @EpoxyAttribute
    var latitude: Double = 0.toDouble()

    @EpoxyAttribute
    var longitude: Double = 0.toDouble()

    @EpoxyAttribute
    @JvmField
    var address: String = ""

    @EpoxyAttribute
    var radius: Double = 0.toDouble()

    @EpoxyAttribute
    @JvmField
    var circleVisible: Boolean = false

    @EpoxyAttribute
    @JvmField
    var locationUsed: Boolean = false

    @EpoxyAttribute
    @JvmField
    var locationUsedListener: CompoundButton.OnCheckedChangeListener? = null

    override fun setDataBindingVariables(binding: ViewDataBinding) {
        // The map view is only set up until a map has been delivered
        if (googleMap == null) {
            mapView = binding.root.findViewById(R.id.mapView)
            // The MapView needs onCreate before it can load and onResume before it draws;
            // getMapAsync then calls onMapReady on this model.
            mapView.onCreate(null)
            mapView.onResume()
            mapView.getMapAsync(this)
        }
        binding.setVariable(BR.address, address)
        binding.setVariable(BR.locationUsedListener, locationUsedListener)
        binding.setVariable(BR.radius, radius)
        binding.setVariable(BR.locationUsed, locationUsed)
        binding.setVariable(BR.circleVisible, circleVisible)
    }

    override fun unbind(holder: DataBindingEpoxyModel.DataBindingHolder) {
        // Clearing removes the drawn circle so a rebind does not stack a second one; the map
        // reference is dropped, so setup runs again on the next bind.
        googleMap?.clear()
        googleMap = null
        super.unbind(holder)
    }

    override fun onMapReady(map: GoogleMap) {
        // Initialization comes before moveCamera uses CameraUpdateFactory.
        MapsInitializer.initialize(mapView.context.applicationContext)
        googleMap = map
        // The camera moves first because drawCircle centres the circle on the camera target, which
        // after this call is the middle of the computed bounds, that is, the given latitude and
        // longitude.
        moveCamera(map)
        drawCircle(map)
    }

    private fun drawCircle(map: GoogleMap) {
        val opt = CircleOptions()
        val strokeColor = ContextCompat.getColor(mapView.context, R.color.location_circle_stroke)
        val fillColor = ContextCompat.getColor(mapView.context, R.color.location_circle_fill)
        // 127.5 rounds to 128, so the fill is about half opaque on the 0 to 255 scale, while the
        // stroke keeps its own alpha.
        val alpha = 127.5.roundToInt()

        opt.center(map.cameraPosition.target)
        opt.radius(radius)
        opt.strokeColor(strokeColor)
        opt.fillColor(ColorUtils.setAlphaComponent(fillColor, alpha))
        opt.strokeWidth(2f)

        map.addCircle(opt)
    }

    private fun moveCamera(map: GoogleMap) {
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(computeBounds(), 0))
    }

    private fun computeBounds(): LatLngBounds {
        // Converts the radius in metres to degrees using the earth's radius
        val r_earth = 6371000.0
        // For a radius of 1000: atan(1000 / 6371000) is about 0.000157 rad, or 0.00899 degrees,
        // which is added to and subtracted from both latitude and longitude; a radius of 0 gives a
        // box of zero size.
        val metersToDegrees = atan(radius / r_earth) * 180 / Math.PI
        val swLat = latitude - metersToDegrees
        val swLong = longitude - metersToDegrees
        val southWest = LatLng(swLat, swLong)

        val neLat = latitude + metersToDegrees
        val neLong = longitude + metersToDegrees
        val northEast = LatLng(neLat, neLong)

        return LatLngBounds(southWest, northEast)
    }

    companion object
}
