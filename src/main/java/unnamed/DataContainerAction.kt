/*
 * Holds a clickable action's title and icon resource ids, its click handler, and composable
 * lambdas for its border, background, text and icon colours, with hand-written equality, hashing
 * and text form.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as Color2

class DataContainerAction(
        val title: Int? = null,
        val borderColor: (@Composable () -> Color2?) = { null },
        val backgroundColor: (@Composable () -> Color2?) = { null },
        val textColor: (@Composable () -> Color2?) = { null },
        val iconColor: (@Composable () -> Color2?) = textColor,
        val icon: Int? = null,
        val onClick: () -> Unit = { }
    ) {
    
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DataContainerAction) return false
    
            if (title != other.title) return false
            // Ordinary lambdas compare by identity, so actions built from separately written but
            // identical lambdas are unequal.
            if (borderColor != other.borderColor) return false
            if (backgroundColor != other.backgroundColor) return false
            if (textColor != other.textColor) return false
            if (iconColor != other.iconColor) return false
            if (icon != other.icon) return false
            if (onClick != other.onClick) return false
    
            return true
        }
    
        override fun hashCode(): Int {
            // A null title or icon hashes to 0.
            var result = title.hashCode()
            result = 31 * result + borderColor.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + textColor.hashCode()
            result = 31 * result + iconColor.hashCode()
            result = 31 * result + icon.hashCode()
            result = 31 * result + onClick.hashCode()
            return result
        }
    
        override fun toString(): String {
            return "DataContainerAction(title=$title, borderColor=$borderColor, backgroundColor=$backgroundColor, textColor=$textColor, iconColor=$iconColor, icon=$icon, onClick=$onClick)"
        }
    }
