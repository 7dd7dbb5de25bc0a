package com.lorvono.kingdoms.fragments;

/**
 * Only the weekly-off day item of the add-market screen is part of this project.
 */
public class AddMarketFragment {

    public static class Holiday {
        private String name;
        private boolean selected;

        public Holiday(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
