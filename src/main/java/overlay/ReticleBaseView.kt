/*
 * Common View superclass for the reticle overlays; adds no behaviour.
 */
package overlay

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class ReticleBaseView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs)
