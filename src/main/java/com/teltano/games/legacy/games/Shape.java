/*
 * Models a coloured shape for a matching game as a type resource id paired with a colour int.
 * initShape must run first. It loads the type ids from an array resource named after the current
 * game's lowercased mnemonic plus "_types", falling back to shape_types, and loads the colours
 * from shape_colors into static arrays that every later call shares. The generators build sets by
 * picking indices into those arrays. generateQuestion copies one member and rerolls whatever the
 * mode does not test, and isValidAnswer compares the player's pick with that question under the
 * same mode.
 */
package com.teltano.games.legacy.games;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.utils.MathRandom;

public class Shape implements Cloneable {

    //Les conditions d'apparition :
        // MODE_COLOR -> TOUJOURS LA COULEURS
        // MODE_FORM -> TOUJOURS LA FORME
        // MODE_COLORFORM -> même couleur et meme forme

    public final static int MODE_COLOR = 0;
    public final static int MODE_FORM = 1;
    public final static int MODE_COLORFORM = 2;

    private static Context mContext;

    /**
     * Both arrays stay null until initShape runs, and every generator and generateQuestion index
     * into them.
     */
    private static int[] shapeTypes;
    private static int[] shapeColors;

    private int type;
    private int color;

    public Shape(int type, int color) {
        this.type = type;
        this.color = color;
    }

    //initialisation des formes
    public static void initShape(Context context) {
        mContext = context;

        // getIdentifier returns 0 when no array has that name, for example "abc_types" for
        // mnemonic "ABC", and a 0 here selects the default array below.
        int arrayId = context.getResources().getIdentifier(
                (Game.currentGame.mnemonic.toLowerCase() + "_types"), "array",
                context.getPackageName());
        if (arrayId == 0) {
            arrayId = R.array.shape_types;
        }

        TypedArray ids = context.getResources().obtainTypedArray(arrayId);

        Log.d("Shape", "arrayId:"+ids);

        shapeTypes = new int[ids.length()];
        for (int n = 0; n < shapeTypes.length; n++) {
            // Takes each item's resource id, or 0 when the item holds none.
            shapeTypes[n] = ids.getResourceId(n, 0);
        }

        // The TypedArray must be recycled once read, so all ids are copied out first.
        ids.recycle();

        shapeColors = context.getResources().getIntArray(R.array.shape_colors);
    }

    //génère un tableau de formes aléatoire
    public static Shape[] generateRandomShapes(int _nbItems) {

        Shape[] shapes = new Shape[_nbItems];

        // Both index ranges are inclusive and cover each whole array, and each shape pairs a type
        // index with a colour index drawn separately.
        int[] shapeTypesIndexes = MathRandom.chooseRandomN(0, shapeTypes.length - 1, _nbItems);
        int[] shapeColorsIndexes = MathRandom.chooseRandomN(0, shapeColors.length - 1, _nbItems);

        for (int n = 0; n < _nbItems; n++){
            shapes[n] = new Shape(shapeTypes[shapeTypesIndexes[n]], shapeColors[shapeColorsIndexes[n]]);
        }

        return shapes;
    }

    //génère un tableau de formes aléatoire à partir d'indices uniques
    public static Shape[] generateUniqueRandomShapes(int _nbItems) {

        Shape[] shapes = new Shape[_nbItems];

        // Same as generateRandomShapes except that the indices come from chooseUniqueRandomArray
        // over the same inclusive ranges.
        int[] shapeTypesIndexes = MathRandom.chooseUniqueRandomArray(0, shapeTypes.length - 1, _nbItems);
        int[] shapeColorsIndexes = MathRandom.chooseUniqueRandomArray(0, shapeColors.length - 1, _nbItems);

        for (int n = 0; n < _nbItems; n++){
            shapes[n] = new Shape(shapeTypes[shapeTypesIndexes[n]], shapeColors[shapeColorsIndexes[n]]);
        }

        return shapes;
    }



    public static Shape generateQuestion(Shape[] _shapes, int _mode) {

        Shape questionShape = null;
        try {
            // Working on a clone means the setters below change the question only, and the shape
            // shown in the set stays as it is.
            questionShape = _shapes[MathRandom.chooseRandom(0, _shapes.length - 1)].clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // modification de la forme en fonction du mode
        switch (_mode){

            case MODE_COLOR:
                questionShape.setType(shapeTypes[MathRandom.chooseRandom(0, shapeTypes.length - 1)]);
                break;

            case MODE_FORM:
                questionShape.setColor(shapeColors[MathRandom.chooseRandom(0, shapeColors.length - 1)]);
                break;
        }
        return questionShape;
    }

    // Vérification de la réponse a partir de la forme generé et de la forme que le joueur a choisie
    public boolean isValidAnswer(Shape _shapeToFind, int _mode){
        Shape answerShape = this;

        Log.d("SHAPEBOX", "questionShape : "+ _shapeToFind.getColor() +" / "+_shapeToFind.getType());
        Log.d("SHAPEBOX", "answerShape : "+ answerShape.getColor() +" / "+answerShape.getType());

        // Example: in MODE_COLOR, a question with colour c accepts any shape of colour c whatever
        // its type; MODE_COLORFORM needs both fields equal.
        switch (_mode) {
            case MODE_COLORFORM:
                return ((answerShape.getColor() == _shapeToFind.getColor()) && (answerShape.getType() == _shapeToFind.getType()));

            case MODE_COLOR:
                return (answerShape.getColor() == _shapeToFind.getColor());

            case MODE_FORM:
                return (answerShape.getType() == _shapeToFind.getType());
        }
        return false;
    }

    /************************************************
     * GETTERS/SETTERS
     */
    public int getType() {
        return type;
    }

    public int getColor() {

        return color;
    }

    public void setColor(int _color){
        color = _color;
    }

    public void setType(int _type){
        type = _type;
    }

    /**
     * Each element is cloned, so changing the returned shapes leaves the input array's shapes
     * untouched.
     */
    public static Shape[] deepCopy(Shape[] _shapes) throws CloneNotSupportedException {
        Shape[] shapesToReturned = new Shape[_shapes.length];
        for (int i = 0; i < _shapes.length; i++)
            shapesToReturned[i] = _shapes[i].clone();
        return shapesToReturned;
    }

    @Override
    protected Shape clone() throws CloneNotSupportedException {
        return (Shape) super.clone();
    }
}
