package com.teltano.games.legacy.games.memory;

import com.teltano.games.R;

/**
 * Card class
 *
 * A Card object is a card of the memory game. A card has a image String and image resource id integer
 * that depends of the image used in the memory. It has a card id, a status of its
 * current state (recto, verso or gone), and a flips number.
 *
 */
public class Card
{
    /**
     * RECTO, VERSO and GONE are the card states; a GONE card is never flipped back.
     */
    public enum Status
    {
        RECTO, VERSO, GONE
    }

    private enum Orientation
    {
        PORTRAIT, LANDSCAPE
    }

    //image on the back of the cards
    private static int backImagePortrait = R.drawable.memory_back;
    private static int backImageLandscape = R.drawable.memory_back2;

    private String image;

    private Status status;

    private int nbFlips;

    private int imageId;

    private int cardId;

    private static Orientation orientation = Orientation.PORTRAIT;

    public Card(String image, int imageId, int cardId)
    {
        this.image = image;
        this.imageId = imageId;
        this.cardId = cardId;
        this.status = Status.RECTO;
        this.nbFlips = 0;
    }

    /**
     * Getter for the drawable resource id of the back of the cards, depending on the current orientation.
     * @return ressource image
     */
    public static int getImageBack()
    {
        return (orientation == Orientation.LANDSCAPE)?backImageLandscape:backImagePortrait;

    }

    /**
     * Switches between recto and verso and counts each switch; a GONE card is left unchanged and
     * its count does not move.
     */
    public void flip()
    {
        switch (this.status)
        {
            case RECTO:
                this.status = Status.VERSO;
                this.nbFlips++;
                break;
            case VERSO:
                this.status = Status.RECTO;
                this.nbFlips++;
                break;
            default:
                break;
        }
    }

    /**
     * Counts a flip even when the card was already on verso.
     */
    public void setOnVerso()
    {
        if (status != Status.GONE)
        {
            this.status = Status.VERSO;
            this.nbFlips++;
        }
    }

    public void setOnRecto()
    {
        if (status != Status.GONE)
        {
            this.status = Status.RECTO;
            this.nbFlips++;
        }
    }

    /**
     * Final state: after it, setOnVerso, setOnRecto and flip do nothing.
     */
    public void setGone()
    {
        this.status = Status.GONE;
    }

    /**
     * Getter for the image string
     * @return image String, the String image of the card.
     */
    public final String getImage()
    {
        return image;
    }

    public int getImageId()
    {
        return imageId;
    }

    public int getCardId()
    {
        return cardId;
    }

    public boolean isOnRecto()
    {
        return this.status == Status.RECTO;
    }

    public boolean isOnVerso()
    {
        return this.status == Status.VERSO;
    }

    public Status getStatus()
    {
        return this.status;
    }

    public int getNbFlips()
    {
        return nbFlips;
    }

    /**
     * The orientation is static, so it changes the back image for every card at once.
     */
    static public void setOrientationLandscape()
    {
        orientation = Orientation.LANDSCAPE;
    }

    static public void setOrientationPortrait()
    {
        orientation = Orientation.PORTRAIT;
    }

    /**
     * Setter for the cardId
     * @param cardId the cardId to set
     */
    public void setCardId(int cardId)
    {
        this.cardId = cardId;
    }
}
