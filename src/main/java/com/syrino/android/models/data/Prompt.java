/*
 * Wraps a feed prompt's data and maps its type and item strings, case-insensitively, to the Type
 * and Item enums. Each constant's toString returns the same lowercase string that the matching
 * switch looks for, so updateType can write an enum back into the wrapped data and getType reads
 * it back unchanged. Unknown types become GENERIC and unknown items become INTRODUCTION. The
 * remaining getters pass the data's fields through as they are.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.FeedData;

import java.io.Serializable;

public class Prompt implements Serializable
{
    //region INNER CLASSES
    public enum Type
    {
        PROFILE_BUILDER
        {
            @Override
            public String toString()
            {
                return "profile_builder";
            }
        },
        PROFILE_DISPLAY
        {
            @Override
            public String toString()
            {
                return "profile_display";
            }
        },
        PROFILE_COMPLETE
        {
            @Override
            public String toString()
            {
                return "profile_complete";
            }
        },
        SUGGESTED_MEMBERS
        {
            @Override
            public String toString()
            {
                return "suggested_members";
            }
        },
        GENERIC
        {
            @Override
            public String toString()
            {
                return "generic";
            }
        }
    }

    public enum Item
    {
        /**
         * The wire string for PROFESSION is "segment", not "profession"; getItem relies on this
         * mapping.
         */
        PROFESSION
        {
            @Override
            public String toString()
            {
                return "segment";
            }
        },
        AVATAR
        {
            @Override
            public String toString()
            {
                return "avatar";
            }
        },
        BIO
        {
            @Override
            public String toString()
            {
                return "bio";
            }
        },
        INTRODUCTION
        {
            @Override
            public String toString()
            {
                return "introduction";
            }
        }
    }

    //endregion
    public FeedData.PromptData promptData;

    /**
     * Keeps a reference to the data rather than a copy, so updateType changes the caller's
     * PromptData object too.
     */
    public Prompt(FeedData.PromptData promptData)
    {
        this.promptData = promptData;
    }

    public Type getType()
    {
        Type returnType;

        // For example, "Profile_Builder" gives PROFILE_BUILDER, while an unlisted value such as
        // "banner" gives GENERIC.
        switch(promptData.type.toLowerCase())
        {
            case "profile_builder":
                returnType = Type.PROFILE_BUILDER;
                break;
            case "profile_display":
                returnType = Type.PROFILE_DISPLAY;
                break;
            case "profile_complete":
                returnType = Type.PROFILE_COMPLETE;
                break;
            case "suggested_members":
                returnType = Type.SUGGESTED_MEMBERS;
                break;
            default:
                returnType = Type.GENERIC;
        }
        return returnType;
    }

    public Item getItem()
    {
        Item returnItem;

        // An unrecognised item gives the same result as "introduction", so getItem never returns
        // null.
        switch(promptData.item.toLowerCase())
        {
            case "segment":
                returnItem = Item.PROFESSION;
                break;
            case "avatar":
                returnItem = Item.AVATAR;
                break;
            case "bio":
                returnItem = Item.BIO;
                break;
            case "introduction":
                returnItem = Item.INTRODUCTION;
                break;
            default:
                returnItem = Item.INTRODUCTION;
        }
        return returnItem;
    }

    /**
     * Writes the enum's lowercase string into the data; calling getType afterwards returns
     * newType, including GENERIC, which is written as "generic" and caught by the default case.
     */
    public void updateType(Type newType)
    {
        promptData.type = newType.toString();
    }

    public String getTitle()
    {
        return promptData.title;
    }

    public String getText()
    {
        return promptData.text;
    }

    public String getImageURL()
    {
        return promptData.imageURL;
    }

    public String getBackgroundColorString()
    {
        return promptData.backgroundColor;
    }

    public String getCallToActionText()
    {
        return promptData.callToActionText;
    }

    public String getLink()
    {
        return promptData.link;
    }

}
