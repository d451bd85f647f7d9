-- PostgreSQL schema of the registration and preference store (DBCacheGroupLoader).
-- One row per cache group: handle is the group's handle ("C:<GUID>" for a registration),
-- parent_handle the handle of its parent group, handle_type 1 for a registration and
-- 2 for a preference set, data_class the class of the stored Persistent item and
-- long_value the bytes it saves. A group's rows go with its parent's, as the cache drops a
-- group's subgroups with it (a deregistered consumer's clones). Safe to load more than once.
create table if not exists wwptl_wsrp_handle_data$ (
    handle          varchar(1000) not null primary key,
    parent_handle   varchar(1000) references wwptl_wsrp_handle_data$ (handle) on delete cascade,
    handle_type     integer,
    data_class      varchar(1000),
    long_value      bytea
);
