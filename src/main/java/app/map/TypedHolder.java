/*
 * Holds two ints and an object whose meaning depends on kind, which is fixed by the constructor
 * that runs. The constructors build a scroll event on a map view, a pair of ints, an empty
 * 256-slot table, or values read from an XML State element. Only kind 1 changes toString; every
 * other kind uses Object's default.
 */
package app.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import org.osmdroid.views.MapView;

import androidx.constraintlayout.widget.R;
import androidx.constraintlayout.widget.ConstraintSet;

public final class TypedHolder {

    // 0: plain holder, 1: scroll event, 2: parsed from XML
    public final int kind;
    /**
     * Depending on the constructor, this is null, a MapView, an ArrayList or a TypedHolder array.
     */
    public final Object results;
    public int padding;
    public int weight;

    /**
     * Reads the State styleable attributes of the parser's current element; weight starts at -1,
     * so it stays -1 when that attribute is absent.
     */
    public TypedHolder(Context context, XmlResourceParser parser) {
        this.kind = 2;
        this.results = new ArrayList<>();
        this.weight = -1;
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            // When attribute 0 has no resource id, padding keeps its previous value, 0.
            if (attr == 0) {
                this.padding = a.getResourceId(attr, this.padding);
            } else if (attr == 1) {
                this.weight = a.getResourceId(attr, this.weight);
                // Throws Resources.NotFoundException if weight is not a known resource id; the
                // type name decides whether the id is inflated as a layout.
                String type = context.getResources().getResourceTypeName(this.weight);
                context.getResources().getResourceName(this.weight);
                if ("layout".equals(type)) {
                    // The inflated root must be a ConstraintLayout, or the cast throws.
                    ConstraintLayout external = (ConstraintLayout) LayoutInflater.from(context).inflate(this.weight, null);
                    ConstraintSet layout = new ConstraintSet();
                    layout.applyTo(external);
                }
            }
        }
        // Returns the TypedArray to the framework, so it must not be read after this line.
        a.recycle();
    }

    public TypedHolder(int consumedAmount, int remainingBytes) {
        this.kind = 0;
        this.results = null;
        this.padding = consumedAmount;
        // Keeps the low three bits and maps 0 to 8, so weight always ends up in 1..8. For example,
        // 13 & 7 = 5, while 16 & 7 = 0 gives 8.
        int remainingBytes2 = remainingBytes & 7;
        this.weight = remainingBytes2 == 0 ? 8 : remainingBytes2;
    }

    public TypedHolder(MapView source, int x, int y) {
        this.kind = 1;
        this.results = source;
        this.padding = x;
        this.weight = y;
    }

    public TypedHolder() {
        this.kind = 0;
        // All 256 slots start null. Kind is 0 here, as it is for the int-pair constructor, so kind
        // alone cannot tell the two apart.
        this.results = new TypedHolder[256];
        this.padding = 0;
        this.weight = 0;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                // The cast holds because only the MapView constructor sets kind 1.
                return "ScrollEvent [source=" + (MapView) this.results + ", x=" + this.padding + ", y=" + this.weight + "]";
            default:
                return super.toString();
        }
    }
}
